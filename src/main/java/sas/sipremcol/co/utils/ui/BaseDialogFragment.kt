/*
 * Base for dialogs that tie a view binding, a presenter and optional preferences to the dialog
 * lifecycle. onCreate chooses a style from the hook methods and hands the arguments to
 * onLetArguments. onCreateView builds the binding through onCreateViewBinding. onViewCreated then
 * creates the helper, starts collecting the last location and presenter events, and finally runs
 * setupBinding. onStart resizes the window, and subclasses change behaviour by overriding the open
 * hooks, whose defaults turn each feature off.
 */
package sas.sipremcol.co.utils.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sas.sipremcol.co.utils.infrastructure.persistence.DataStorePrefs
import sas.sipremcol.co.utils.ui.lifecycleHelper.LifeCycleHelper
import sas.sipremcol.co.utils.ui.viewModel.BaseViewModel
import sas.sipremcol.co.utils.ui.viewModel.UiEvents
import timber.log.Timber

abstract class BaseDialogFragment<BP : BaseViewModel, VB : ViewBinding>() : DialogFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws an uninitialized-property exception.
     */
    open lateinit var binding: VB
    lateinit var lifeCycleHelper: LifeCycleHelper

    // PREFERENCES
    open var coordinatorLayout: CoordinatorLayout? = null
    open var dataStorePrefs: DataStorePrefs? = null
    /**
     * Stays null until the preferences flow emits, and stays null for good when setDataStorePrefs
     * returns null.
     */
    open var location: LatLng? = null

    //PRESENTERS
    var presenter: BP? = null
    /**
     * Called on every onViewCreated, so a recreated view gets a fresh presenter.
     */
    abstract fun onCreatePresenter(): BP


    @LayoutRes
    abstract fun getLayoutRes(): Int


    /**
     * Called for each UI event emitted by the presenter.
     *
     * @param event a ui event emitted by the presenter
     * */
    open fun onUiEvent(event: UiEvents) {}


    override fun onStart() {
        super.onStart()
        // Both checks run in order, so if both hooks return true the second call wins and the
        // window is full width with wrapped height.
        if (setMathParent())
            dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        if (setMathWrapParent())
            dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (setDefaultStyleFullScreen())
            // The full-screen style takes precedence, and a custom style is applied only when this
            // hook is false and setCustomStyle returns non-null.
            setStyle(STYLE_NORMAL, sas.sipremcol.co.feature.base.R.style.AppTheme_FullScreenDialog)
        else
            if (setCustomStyle() != null) {
                val style: Int = setCustomStyle()!!
                setStyle(STYLE_NORMAL, style)
            }

        // May receive null when the dialog was shown without arguments.
        onLetArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = onCreateViewBinding(inflater, container)
        return binding.root
    }

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun setupBinding()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // initialize helper
        lifeCycleHelper = LifeCycleHelper().apply {
            setContext(requireContext())
        }

        //PREFERENCES
        dataStorePrefs = setDataStorePrefs()
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            dataStorePrefs?.lastLocation?.collectLatest {
                location = it
            }
        }

        presenter = onCreatePresenter()

        // forward presenter UI events to onUiEvent
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.events?.collectLatest {
                onUiEvent(it)
            }
        }

        // Runs last so that setupBinding can already use binding, presenter and dataStorePrefs.
        lifeCycleHelper.onProtectedExec {
            setupBinding()
        }

        Timber.d("onViewCreated ${this.javaClass.simpleName}")
    }


    /**
     * A member extension with a reified type, so it is usable only inside subclasses. It calls the
     * class-typed overload on Android 13 and later and the deprecated untyped one below that.
     */
    inline fun <reified T : Parcelable> Bundle.getParcelable(key: String): T? = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelable(key, T::class.java)
        else -> @Suppress("DEPRECATION") this.getParcelable(key)
    }


    fun toast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }


    open fun onLetArguments(bundle: Bundle?) {}

    open fun setDataStorePrefs(): DataStorePrefs? = null

    open fun setMathParent(): Boolean = false
    open fun setMathWrapParent(): Boolean = false

    open fun setDefaultStyleFullScreen(): Boolean = false

    open fun setCustomStyle(): Int? = null

}
