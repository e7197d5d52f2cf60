/*
 * Robolectric tests for the library's ready-made dialogs, each shown on a HostActivity created
 * before every test. HostActivity and idle() are declared here and imported by the other test
 * files; idle() runs what is due on the paused main looper, so it follows each show and click. The
 * helpers do four things: open a dialog, read a TextView's text, click a view or an AlertDialog
 * button, and pop the next intent the activity started. Popping those intents is how the tests
 * check which dial, settings, store and web screens are opened.
 */
package sas.sipremcol.co.utils.ui.dialogs

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.utils.ui.adapter.textInfo.TextInfo
import sas.sipremcol.co.utils.ui.adapter.textInfo.TextInfoAdapter
import sas.sipremcol.co.utils.ui.dialogs.failServerDateValidate.FailServerDateValidateDialog
import sas.sipremcol.co.utils.ui.dialogs.failValidate.FailValidateDialog
import sas.sipremcol.co.utils.ui.dialogs.failVersionValidate.FailVersionValidateDialog
import sas.sipremcol.co.utils.ui.dialogs.gpsAreDisabled.GpsAreDisabledDialog
import sas.sipremcol.co.utils.ui.dialogs.help.HelpDialog
import sas.sipremcol.co.utils.ui.dialogs.info.InfoDialog
import sas.sipremcol.co.utils.ui.dialogs.mobileDataAreDisabled.MobileDataAreDisabledDialog
import sas.sipremcol.co.utils.ui.dialogs.progressBarDialog.ProgressBarDialog
import sas.sipremcol.co.utils.ui.dialogs.restoringData.RestoringDataDialog
import sas.sipremcol.co.utils.ui.dialogs.syncData.SyncDataDialog

/** A host app's screen, as the library expects one: an AppCompatActivity with a Material theme. */
class HostActivity : AppCompatActivity() {
    /**
     * Set before super.onCreate, since AppCompat checks for its theme when the activity builds its
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(sas.sipremcol.co.sol.R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/**
 * Runs every task due now on the main looper; delayed tasks need idleFor instead.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

@RunWith(RobolectricTestRunner::class)
class LibraryDialogsTest {

    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    // Shows the dialog under tag "D" and runs the looper, so requireView() works afterwards.
    private fun <T : DialogFragment> open(dialog: T): T {
        dialog.show(activity.supportFragmentManager, "D")
        idle()
        return dialog
    }

    private fun text(dialog: DialogFragment, id: Int) =
        dialog.requireView().findViewById<TextView>(id).text.toString()

    private fun click(dialog: DialogFragment, id: Int) {
        dialog.requireView().findViewById<View>(id).performClick()
        idle()
    }

    // Only for dialogs built as an androidx AlertDialog; the cast throws for any other kind.
    private fun press(dialog: DialogFragment, which: Int) {
        (dialog.dialog as AlertDialog).getButton(which).performClick()
        idle()
    }

    // Pops the next started intent; it is null when nothing was started, which the WhatsApp check
    // relies on.
    private fun nextStarted(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun helpDialogCopiesTheEmailDialsAndOpensWhatsappOnlyWhenInstalled() {
        val help = open(HelpDialog.newInstance())
        assertEquals("soporte@support.example", text(help, R.id.textView_email))

        // Tapping the email row must put the shown address on the clipboard.
        click(help, R.id.linearLayout_email)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("soporte@support.example", clipboard.primaryClip!!.getItemAt(0).text)

        // Dialling uses the number shown in the second phone text, with a tel: prefix.
        click(help, R.id.linearLayout_phone2)
        nextStarted().let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:" + text(help, R.id.textView_phone_2), it.dataString)
        }

        // Without the com.whatsapp package installed, nothing is started and a toast says the
        // number was copied instead.
        click(help, R.id.linearLayout_whatsapp)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals("Número de Whatsapp copiado", ShadowToast.getTextOfLatestToast())

        // Once the package is installed, the same row opens the WhatsApp send link built from the
        // shown number.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        click(help, R.id.linearLayout_whatsapp)
        assertEquals(
            "https://api.whatsapp.com/send?phone=" + text(help, R.id.textView_whatsapp_1),
            nextStarted().dataString
        )
    }

    @Test
    fun infoDialogShowsTheVersionsAndTheOpenSourceListOnlyWhenGiven() {
        // Given only the app version, the database version shows 0.0 and the open-source list
        // stays hidden.
        val plain = open(InfoDialog.newInstance(appVersion = "2.5"))
        assertEquals("2.5", text(plain, R.id.textView_appVersion))
        assertEquals("0.0", text(plain, R.id.textView_databaseVersion))
        assertEquals(View.GONE, plain.requireView().findViewById<View>(R.id.recyclerView_openSource).visibility)
        plain.dismiss()

        val adapter = TextInfoAdapter().apply {
            setData(listOf(TextInfo("Retrofit", "Apache 2.0", "Gson", "Apache 2.0")))
        }
        // The adapter is set before the dialog is shown; the third positional argument, 52,
        // becomes the database version text.
        val info = open(InfoDialog.newInstance("2.5", "1.1", "52").apply { setRecyclerViewAdapter(adapter) })
        assertEquals("52", text(info, R.id.textView_databaseVersion))
        val list = info.requireView().findViewById<RecyclerView>(R.id.recyclerView_openSource)
        assertEquals(View.VISIBLE, list.visibility)
        // Row 0 of the list: two title and license pairs fill the second block and leave the third
        // hidden.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Gson", row.findViewById<TextView>(R.id.textView_title2).text)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.linearLayout2).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.linearLayout3).visibility)

        // New data on the same adapter; after the looper runs, row 0 must also show the third
        // block, so rebinding updates a row already on screen.
        adapter.setData(listOf(TextInfo("Retrofit", "Apache 2.0", "Gson", "Apache 2.0", "Glide", "BSD")))
        idle()
        val reused = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Glide", reused.findViewById<TextView>(R.id.textView_title3).text)
        assertEquals(View.VISIBLE, reused.findViewById<View>(R.id.linearLayout3).visibility)
    }

    @Test
    fun failDialogsCallTheirRetryCallbackAndOpenTheirScreens() {
        var retries = 0
        // The retry callback is set on the dialog that show returns.
        val fail = FailValidateDialog.show(activity, "F").apply { setRetryCallback { retries++ } }
        idle()
        // The positive button must call retry once and dismiss the dialog.
        press(fail, DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, retries)
        assertFalse(fail.isAdded)

        val date = FailServerDateValidateDialog.show(activity, "D").apply { setRetryCallback { retries++ } }
        idle()
        // For the date dialog, positive opens the date settings and leaves retries at 1; only
        // negative calls retry.
        press(date, DialogInterface.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_DATE_SETTINGS, nextStarted().action)
        assertEquals(1, retries)
        val date2 = FailServerDateValidateDialog.show(activity, "D2").apply { setRetryCallback { retries++ } }
        idle()
        press(date2, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, retries)

        val version = FailVersionValidateDialog.show(activity, "V", "sas.sipremcol.co.sol") { retries++ }
        idle()
        // Positive opens the store page for the given package through a market: link; negative
        // calls retry.
        press(version, DialogInterface.BUTTON_POSITIVE)
        assertEquals("market://details?id=sas.sipremcol.co.sol", nextStarted().dataString)
        val version2 = FailVersionValidateDialog.show(activity, "V2", "sas.sipremcol.co.sol") { retries++ }
        idle()
        press(version2, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(3, retries)
    }

    @Test
    fun versionDialogFallsBackToTheWebStoreWithoutAMarketApp() {
        // With checkActivities on, starting an intent that no activity resolves throws. Only the
        // https store link is registered, so the market link fails and the dialog is expected to
        // fall back to the web address.
        shadowOf(activity.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=p"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        val version = FailVersionValidateDialog.show(activity, "V", "p") {}
        idle()
        press(version, DialogInterface.BUTTON_POSITIVE)
        assertEquals(web.dataString, nextStarted().dataString)
    }

    @Test
    fun gpsAndMobileDataDialogsOpenTheirSettings() {
        // show starts a transaction, so idle runs before the button is pressed.
        press(GpsAreDisabledDialog.show(activity, "G").also { idle() }, DialogInterface.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().action)

        press(open(MobileDataAreDisabledDialog.newInstance()), DialogInterface.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextStarted().action)
    }

    @Test
    fun waitDialogsShowTheirTextAndFollowTheCancellableFlag() {
        val progress = open(ProgressBarDialog.newInstance("Enviando", "Órdenes ejecutadas"))
        assertEquals("Enviando", text(progress, R.id.text_title))
        assertEquals("Órdenes ejecutadas", text(progress, R.id.text_content))
        // The progress dialog can't be cancelled.
        assertFalse(shadowOf(progress.dialog).isCancelable)

        assertFalse(shadowOf(open(RestoringDataDialog.newInstance()).dialog).isCancelable)
        // cancellable = true makes the sync dialog cancellable, while the restoring dialog never
        // is.
        val sync = open(SyncDataDialog.newInstance(cancellable = true))
        assertTrue(shadowOf(sync.dialog).isCancelable)
        assertTrue(sync.dialog!!.isShowing)
        // The message is taken as the root layout's second child.
        val message = (sync.requireView() as android.view.ViewGroup).getChildAt(1) as TextView
        assertEquals(activity.getString(R.string.ui_syncing_data), message.text)
    }
}
