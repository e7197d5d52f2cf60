package sas.sipremcol.co.utils.ui.viewModel

import kotlinx.coroutines.flow.SharedFlow

interface BaseViewModel {

    /* Emite un evento de interfaz de usuario a los observadores de events */
    fun emitEvent(event: UiEvents)

    /**
     * Stream of the events passed to emitEvent.
     */
    val events: SharedFlow<UiEvents>
}
