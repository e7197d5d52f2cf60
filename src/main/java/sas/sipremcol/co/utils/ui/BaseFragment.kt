/*
 * Provides an abstract fragment that inflates a view binding, registers an optional menu provider
 * with the host activity and forwards a presenter's event flow to onUiEvent. Arguments are handed
 * to onLetArguments in onCreate. All other wiring happens in onViewCreated, which ends by running
 * setupBinding through lifeCycleHelper.onProtectedExec. While the view lifecycle is active, the
 * last location from the optional DataStorePrefs is copied into location. The fragment listens to
 * the host BaseActivity's MediaManager and, in onDestroyView, stops listening and removes its menu
 * provider.
 */
package sas.sipremcol.co.utils.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sas.sipremcol.co.utils.infrastructure.persistence.DataStorePrefs
import sas.sipremcol.co.utils.ui.lifecycleHelper.LifeCycleHelper
import sas.sipremcol.co.utils.ui.mediaManager.MediaListener
import sas.sipremcol.co.utils.ui.mediaManager.MediaManager
import sas.sipremcol.co.utils.ui.viewModel.BaseViewModel
import sas.sipremcol.co.utils.ui.viewModel.UiEvents
import timber.log.Timber

/**
 * Base fragment that creates the view binding, the presenter and its UI events,
 * the last known location and the activity's media manager.
 */
abstract class BaseFragment<BP : BaseViewModel, VB : ViewBinding> : Fragment(), MediaListener {

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifeCycleHelper: LifeCycleHelper
    /**
     * Set in onCreateView from onCreateViewBinding, and valid only once that has run.
     */
    lateinit var binding: VB
    /**
     * Stays null until the prefs flow emits, then takes each emitted value.
     */
    open var location: LatLng? = null
    /**
     * Kept so that onDestroyView removes the same instance it added.
     */
    private var menuProvider: MenuProvider? = null
    open var coordinatorLayout: CoordinatorLayout? = null
    /**
     * If onCreatePresenter returns null, no UI events are collected.
     */
    private var presenter: BP? = null
    /**
     * Taken from the host activity rather than created here, so the fragment shares the activity's
     * instance.
     */
    lateinit var mediaManager: MediaManager
    open var dataStorePrefs: DataStorePrefs? = null

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun onCreatePresenter(): BP?

    abstract fun getLayoutRes(): Int

    open fun setDataStorePrefs(): DataStorePrefs? = null

    open fun onAddMenuProvider(): MenuProvider? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view exists, and the bundle is null when the fragment has no arguments.
        onLetArguments(bundle = arguments)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        binding = onCreateViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Menu Provider
        menuProvider = onAddMenuProvider()
        // Removing before adding stops an instance that is already registered from being added a
        // second time.
        if (menuProvider != null) {
            // Throws ClassCastException if the host is not an AppCompatActivity.
            val menuHost: MenuHost = requireActivity() as AppCompatActivity
            menuHost.removeMenuProvider(menuProvider as MenuProvider)
            menuHost.addMenuProvider(menuProvider as MenuProvider)
        }
        lifeCycleHelper = LifeCycleHelper().apply {
            setContext(requireContext())
        }

        dataStorePrefs = setDataStorePrefs()
        // Collection is cancelled with the view lifecycle, and when dataStorePrefs is null the
        // coroutine ends at once.
        viewLifecycleOwner.lifecycleScope.launch {
            dataStorePrefs?.getLastLocation()?.collectLatest {
                location = it
            }
        }

        //Presenter creado para poder ser heredado
        presenter = onCreatePresenter()
        // Each presenter event reaches onUiEvent only while the view lifecycle scope is alive.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.events
                ?.collectLatest {
                    onUiEvent(it)
                }
        }

        // The host must be a BaseActivity, or this cast throws.
        mediaManager = (requireActivity() as BaseActivity<*, *>).mediaManager
        // Registers this fragment as a MediaListener so that onCreateImage is called, and this is
        // undone in onDestroyView.
        mediaManager.addOnImageCreate(this)


        //La vista se configura a través del lifeCycleHelper
        lifeCycleHelper.onProtectedExec {
            setupBinding()
        }


        Timber.d("onViewCreated ${this::class.java.simpleName}")
    }

    /**
     * Get the correct version class, so if it is android version 33, then is uses the respective function
     */
    inline fun <reified T : Parcelable> Bundle.getParcelable(key: String?): T? = when {
        // On API 33 and later the typed overload is used, while older versions use the deprecated
        // untyped call and return the inferred T.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelable(
            key,
            T::class.java
        )
        else -> @Suppress("DEPRECATION") getParcelable(key)
    }

    open fun onLetArguments(bundle: Bundle?) {}

    open fun onUiEvent(event: UiEvents) {
    }

    abstract fun setupBinding()

    open fun toast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    open fun snack(msg: String) {
        // Does nothing unless a subclass has set coordinatorLayout.
        coordinatorLayout?.let { Snackbar.make(it, msg, Snackbar.LENGTH_SHORT).show() }
    }

    open fun onImageCreated(route: String, source: String) {}
    /**
     * Passes the MediaListener callback to the overridable onImageCreated hook.
     */
    override fun onCreateImage(route: String, source: String) {
        onImageCreated(route, source)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // requireActivity throws IllegalStateException when the fragment is no longer attached,
        // and the catch keeps that from escaping onDestroyView.
        try {
            val activity = requireActivity() as AppCompatActivity
            menuProvider?.let { activity.removeMenuProvider(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaManager.removeOnImageCreate(this)
    }
}
