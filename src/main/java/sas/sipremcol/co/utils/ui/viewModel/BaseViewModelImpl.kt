/*
 * Gives view models a read-only SharedFlow of UI events. emitEvent pushes each event into it from
 * a coroutine on viewModelScope.
 */
package sas.sipremcol.co.utils.ui.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseViewModelImpl : ViewModel(), BaseViewModel {

    /**
     * Created with no replay, so an event emitted while nobody collects is lost.
     */
    private val _eventsFlow by lazy {
        MutableSharedFlow<UiEvents>()
    }

    override val events: SharedFlow<UiEvents> = _eventsFlow.asSharedFlow()

    override fun emitEvent(event: UiEvents) {
        // Launching here lets callers emit without suspending, even though emit itself can
        // suspend.
        viewModelScope.launch {
            _eventsFlow.emit(event)
        }
    }
}
