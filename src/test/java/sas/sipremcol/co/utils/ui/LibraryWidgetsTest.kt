/*
 * Robolectric tests for the UI library's widgets, each run against a freshly created HostActivity.
 * LoadingDialog is a minimal BaseDialogFragment whose flag and recorded events let the tests check
 * four things: the binding is set up, the last location from its DataStorePrefs reaches it,
 * presenter events are forwarded, and a throwing setupBinding is reported while the dialog stays
 * open. The other tests drive ItemListAdapter's filter and row binding, FloatingActionMenu's
 * option toggling and SmoothActionBarDrawerToggle's deferred action. Shown fragments and posted
 * work only run when the main looper is drained, so idle() follows each step that depends on them.
 */
package sas.sipremcol.co.utils.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.DialogFragmentLoadingBinding
import sas.sipremcol.co.utils.infrastructure.persistence.DataStorePrefs
import sas.sipremcol.co.utils.ui.dialogs.HostActivity
import sas.sipremcol.co.utils.ui.dialogs.idle
import sas.sipremcol.co.utils.ui.dialogs.selectList.ItemList
import sas.sipremcol.co.utils.ui.dialogs.selectList.ItemListAdapter
import sas.sipremcol.co.utils.ui.viewModel.BaseViewModelImpl
import sas.sipremcol.co.utils.ui.viewModel.UiEvents
import sas.sipremcol.co.utils.ui.views.floatingMenu.FloatingActionMenu
import sas.sipremcol.co.utils.ui.views.floatingOption.FloatingActionOption
import java.time.Duration

/**
 * Presenter adds nothing to BaseViewModelImpl; the test screens here and in MediaScreensTest only
 * need a concrete type to create and to emit events through.
 */
class Presenter : BaseViewModelImpl()
/**
 * A single event object, so a list of received events can be compared with listOf(Done).
 */
object Done : UiEvents

/** The smallest screen on BaseDialogFragment, as a host part would write one. */
class LoadingDialog : BaseDialogFragment<Presenter, DialogFragmentLoadingBinding>() {
    /**
     * Set to true before show to make setupBinding throw.
     */
    var fail = false
    /**
     * Kept in a field and returned by onCreatePresenter, so a test can emit through the same
     * presenter the dialog observes.
     */
    val presenterMade = Presenter()
    val events = mutableListOf<UiEvents>()
    override fun onCreatePresenter() = presenterMade
    override fun getLayoutRes() = R.layout.dialog_fragment_loading
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogFragmentLoadingBinding.inflate(inflater, container, false)
    override fun setupBinding() {
        // check throws IllegalStateException with this message, and the failure test looks for
        // both the class name and the message in what gets stored.
        check(!fail) { "setup failed" }
        binding.textView.text = "Listo"
    }
    override fun onUiEvent(event: UiEvents) { events += event }
    /**
     * A fixed flow with one position, which the first test expects to find in dialog.location once
     * the dialog is shown.
     */
    override fun setDataStorePrefs() = object : DataStorePrefs {
        override fun getLastLocation() = flowOf(LatLng(4.6, -74.1))
    }
}

@RunWith(RobolectricTestRunner::class)
class LibraryWidgetsTest {

    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // its fragment manager straight away.
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    @Test
    fun baseDialogSetsUpItsBindingAndForwardsLocationAndEvents() {
        val dialog = LoadingDialog()
        dialog.show(activity.supportFragmentManager, "L")
        // Showing a DialogFragment commits a transaction on the main looper; idle() runs it so the
        // view and binding exist before the asserts.
        idle()
        assertEquals("Listo", dialog.binding.textView.text)
        assertEquals(LatLng(4.6, -74.1), dialog.location)

        // One event sent through the dialog's own presenter must arrive exactly once after the
        // looper runs.
        dialog.presenterMade.emitEvent(Done)
        idle()
        assertEquals(listOf(Done), dialog.events)
    }

    @Test
    fun aFailingSetupIsReportedAndTheDialogStays() {
        var failures = 0
        // Counts local broadcasts with this action; a failing setupBinding is expected to send
        // exactly one.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { failures++ }
        }, IntentFilter("sas.sipremcol.co.common.PROTECTED_FAILURE"))

        val dialog = LoadingDialog().apply { fail = true }
        dialog.show(activity.supportFragmentManager, "L")
        idle()
        assertEquals(1, failures)
        // The failure is also expected in this private preferences file: the exception's class
        // name under one key and a stack trace containing the check message under another.
        val prefs = activity.getSharedPreferences("own_fragment_shared_preferences", Context.MODE_PRIVATE)
        assertEquals("java.lang.IllegalStateException", prefs.getString("protected_key_exception_localized_cause", null))
        assertTrue(prefs.getString("protected_key_exception_stack_trace", "")!!.contains("setup failed"))
        // After the failure the dialog must still be showing rather than being dismissed.
        assertTrue(dialog.dialog!!.isShowing)
    }

    @Test
    fun selectListFiltersOnTitleOrDescriptionAndKeepsChecks() {
        val adapter = ItemListAdapter().apply { setContext(activity) }
        adapter.setData(listOf(
            ItemList("Alfa", "Medidor", 1L, false),
            ItemList("Beta", "ALFANUMÉRICO", 2L, false),
            ItemList("Gamma", "Sello", 3L, false)
        ))
        val clicked = mutableListOf<Pair<String, Int>>()
        adapter.setOnItemClickListener { item, pos -> clicked += item.title to pos }

        // With "alf", Alfa matches on its title and Beta on its description ALFANUMÉRICO,
        // regardless of case, while Gamma and Sello match neither, so two rows remain.
        filter(adapter, "alf")
        assertEquals(2, adapter.itemCount)
        val parent = FrameLayout(activity)
        // A holder is created by hand and bound to position 1 of the filtered list, which is Beta;
        // no RecyclerView is involved.
        val holder = adapter.createViewHolder(parent, 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals("Beta", holder.binding.textView1.text)
        // The click must report the item with the position it was bound at, and, as the last
        // assert shows, it also leaves Beta checked.
        holder.binding.linearLayout.performClick()
        assertEquals(listOf("Beta" to 1), clicked)

        // An empty filter brings back all three items, and the check set by the click must survive
        // the filtering.
        filter(adapter, "")
        assertEquals(3, adapter.itemCount)
        assertEquals(listOf("Beta"), adapter.getItemsChecked().map { it.title })
    }

    /**
     * One holder is bound to a plain item and then reused for other items, as RecyclerView
     * recycles rows: the rebind must neither fire the check listener nor change the old item's
     * check, and the new item's extra views must become visible.
     */
    @Test
    fun aRecycledSelectRowShowsAllOfTheNewItemAndLeavesTheOldItemsCheck() {
        val adapter = ItemListAdapter().apply { setContext(activity) }
        val plain = ItemList("Alfa", "Medidor", 1L, false)
        adapter.setData(listOf(
            plain,
            ItemList("Beta", "Sello", 2L, null, "7", android.R.color.black, true),
            ItemList("Gamma", "Acta", 3L, R.drawable.ic_close_w)
        ))
        val checks = mutableListOf<String>()
        adapter.setOnItemCheckListener { item, _, _ -> checks += item.title }
        val holder = adapter.createViewHolder(FrameLayout(activity), 0)
        adapter.bindViewHolder(holder, 0)

        adapter.bindViewHolder(holder, 1)
        assertEquals(false, plain.checked)
        assertEquals(emptyList<String>(), checks)
        assertEquals(View.VISIBLE, holder.binding.textView3.visibility)
        assertEquals(View.VISIBLE, holder.binding.view.visibility)

        // The third item's drawable makes the image view visible on the same reused holder.
        adapter.bindViewHolder(holder, 2)
        assertEquals(View.VISIBLE, holder.binding.imageView.visibility)
    }

    /**
     * Filter.filter works on a background thread and delivers its result through the main looper,
     * so this loops (sleep briefly, then run the main looper) until the completion listener fires
     * or five seconds pass.
     */
    private fun filter(adapter: ItemListAdapter, text: String) {
        var done = false
        adapter.filter.filter(text) { done = true }
        val until = System.currentTimeMillis() + 5000
        while (!done && System.currentTimeMillis() < until) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Fails the test if the filter did not finish within the five seconds.
        assertTrue(done)
    }

    @Test
    fun floatingMenuShowsAndHidesItsOptionsAndKeepsItsIcon() {
        // Builds the XML attributes a layout would pass, setting the menu icon; the last assert
        // expects the same drawable id back after two toggles.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.setMenuIcon, "@drawable/ic_close_w").build()
        val menu = FloatingActionMenu(activity, attrs)
        activity.setContentView(menu)
        val options = List(2) { FloatingActionOption(activity).apply { text = "Opción $it" } }
        options.forEach { menu.addOption(it) }
        idle()
        // Options that have just been added start hidden.
        assertTrue(options.all { it.visibility == View.GONE })

        val button = menu.findViewById<ExtendedFloatingActionButton>(R.id.extendedFloatingActionButton)
        button.performClick()
        // idleFor moves the looper's clock two seconds ahead, so work the click posted with a
        // delay also runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(options.all { it.visibility == View.VISIBLE })

        button.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(options.all { it.visibility == View.GONE })
        assertEquals(R.drawable.ic_close_w, menu.floatingActionMenuIcon)
    }

    @Test
    fun drawerToggleRunsItsActionOnceTheDrawerSettles() {
        // The drawer and toolbar are fresh views; the two platform strings only fill the open and
        // close description arguments.
        val toggle = SmoothActionBarDrawerToggle(activity, DrawerLayout(activity), Toolbar(activity), android.R.string.ok, android.R.string.cancel)
        var runs = 0
        // The action is queued, not run: a settling drawer keeps it waiting, the first idle state
        // runs it, and a second idle state must not run it again.
        toggle.runWhenIdle { runs++ }
        toggle.onDrawerStateChanged(DrawerLayout.STATE_SETTLING)
        assertEquals(0, runs)
        toggle.onDrawerStateChanged(DrawerLayout.STATE_IDLE)
        toggle.onDrawerStateChanged(DrawerLayout.STATE_IDLE)
        assertEquals(1, runs)
    }
}
