/*
 * Robolectric tests of how a BaseActivity screen and its BaseFragment pages handle photos and UI
 * events, plus MediaImageUtils and the two image preview screens. PhotoScreen and PhotoPage record
 * every image callback they get. A camera capture is faked by writing a PNG to the Uri in the
 * started capture intent and returning RESULT_OK, then polling until the callbacks arrive.
 * EventPage records presenter events, so a page whose view is destroyed and created again can be
 * checked for duplicate handling. The preview checks poll the ImageView until a bitmap appears.
 */
package sas.sipremcol.co.utils.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sas.sipremcol.co.common.media.utils.MediaImageUtils
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.DialogFragmentLoadingBinding
import sas.sipremcol.co.utils.ui.adapter.mediaAdapter.ItemMedia
import sas.sipremcol.co.utils.ui.adapter.mediaFile.MediaFile
import sas.sipremcol.co.utils.ui.dialogs.HostActivity
import sas.sipremcol.co.utils.ui.dialogs.idle
import sas.sipremcol.co.utils.ui.dialogs.mediaPreview_old.MediaPreviewDialogFragment
import sas.sipremcol.co.utils.ui.viewModel.UiEvents
import java.awt.image.BufferedImage
import java.io.File
import java.util.Collections
import javax.imageio.ImageIO

/** A host app's screen on BaseActivity and a page on BaseFragment, as a host part would write them. */
class PhotoScreen : BaseActivity<Presenter, DialogFragmentLoadingBinding>() {
    /**
     * Synchronized, so a callback on another thread and the test's polling loop can both use it.
     */
    val routes: MutableList<String> = Collections.synchronizedList(mutableListOf())
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate, because AppCompatActivity rejects a
        // non-AppCompat theme when it creates its views.
        setTheme(sas.sipremcol.co.sol.R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
    override fun onCreateImage(route: String, source: String) { routes += route }
}

class PhotoPage : BaseFragment<Presenter, DialogFragmentLoadingBinding>() {
    val images: MutableList<Pair<String, String>> = Collections.synchronizedList(mutableListOf())
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogFragmentLoadingBinding.inflate(inflater, container, false)
    /**
     * No presenter, so this page exercises the media path on its own.
     */
    override fun onCreatePresenter(): Presenter? = null
    override fun getLayoutRes() = R.layout.dialog_fragment_loading
    override fun setupBinding() {}
    /**
     * Records each image with its source; the camera test expects the source "camera".
     */
    override fun onImageCreated(route: String, source: String) { images += route to source }
}

class EventPage : BaseFragment<Presenter, DialogFragmentLoadingBinding>() {
    val presenterMade = Presenter()
    val events = mutableListOf<UiEvents>()
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogFragmentLoadingBinding.inflate(inflater, container, false)
    override fun onCreatePresenter() = presenterMade
    override fun getLayoutRes() = R.layout.dialog_fragment_loading
    override fun setupBinding() {}
    override fun onUiEvent(event: UiEvents) { events += event }
}

@RunWith(RobolectricTestRunner::class)
class MediaScreensTest {

    /** FileProvider keeps each authority's roots in a static map; every test has its own data dir. */
    @Before
    @After
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun aPageSharesItsScreensMediaManagerAndGetsThePhotosTakenThroughIt() {
        val activity = Robolectric.buildActivity(PhotoScreen::class.java).setup().get()
        val page = PhotoPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The page must reach the very media manager instance of its activity, not one of its own.
        assertSame(activity.mediaManager, page.mediaManager)

        page.mediaManager.takePicture("o-1_FOTO")
        // The capture intent comes from the activity's started-for-result queue, and its
        // EXTRA_OUTPUT Uri is where a camera app would write.
        val capture = shadowOf(activity).nextStartedActivityForResult
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Writes a 40×30 PNG through the content resolver, playing the camera's part.
        activity.contentResolver.openOutputStream(output)!!.use {
            ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it)
        }
        // Answers that same capture request with RESULT_OK, as a camera app would.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        // Polls 200 times with 50 ms sleeps (ten seconds in all), running the main looper each
        // time, until the page has an image.
        for (i in 0 until 200) {
            if (page.images.isNotEmpty()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single() also fails if the page got the image more than once.
        val (route, source) = page.images.single()
        assertEquals("camera", source)
        assertTrue(File(route).length() > 0)
        // The activity's onCreateImage is expected to get the same route as the page.
        assertEquals(listOf(route), activity.routes)
    }

    /**
     * Replacing the page on the back stack and then popping it destroys the page's view and
     * creates it again; one emitted event must still reach onUiEvent once, not once per view
     * created.
     */
    @Test
    fun aPageWhoseViewIsMadeAgainHandlesEachEventOnce() {
        val activity = Robolectric.buildActivity(PhotoScreen::class.java).setup().get()
        val page = EventPage()
        val fragments = activity.supportFragmentManager
        fragments.beginTransaction().add(android.R.id.content, page).commitNow()
        fragments.beginTransaction().replace(android.R.id.content, PhotoPage()).addToBackStack(null).commit()
        idle()
        fragments.popBackStackImmediate()
        idle()

        page.presenterMade.emitEvent(Done)
        idle()
        assertEquals(listOf<UiEvents>(Done), page.events)
    }

    @Test
    fun aPhotoThatCantBeCompressedGivesNoImage() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The authority is the package name with a .provider suffix.
        val utils = MediaImageUtils("${activity.packageName}.provider", activity)
        utils.takeImageFromCamera("o-1_FOTO", null)
        activity.cacheDir.listFiles()!!.forEach { it.delete() } // the camera's file can't be read
        // runBlocking is needed because manageResultFromCamera suspends; with the capture file
        // gone, no image must come back.
        assertNull(runBlocking { utils.manageResultFromCamera() })
    }

    @Test
    fun thePreviewsShowTheLocalImage() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val file = File(activity.cacheDir, "foto.png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        val dialog = MediaPreviewDialogFragment.show(activity, ItemMedia(nombre = "foto.png", ruta = file.path, type = 1))
        idle()
        val view = dialog.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals("foto.png", text(R.id.textView_name))
        // The size is expected in whole kilobytes by integer division: a 2,500-byte file shows
        // "2Kb".
        assertEquals("${file.length() / 1024}Kb", text(R.id.textView_size))
        assertEquals(file.path, text(R.id.textView_location))
        assertTrue(imagenCargada(view))
        dialog.dismiss()

        // The same file is previewed through MediaFile, which also carries a url; a bitmap must
        // appear in the fragment it opens.
        MediaFile(nombre = "foto.png", ruta = file.path, url = "https://servidor/fotos/foto.png").preview(activity)
        idle()
        // P_null is the tag the preview fragment is expected to have here.
        assertTrue(imagenCargada(activity.supportFragmentManager.findFragmentByTag("P_null")!!.requireView()))
    }

    /**
     * Polls up to ten seconds for the image view to get a drawable; only a BitmapDrawable counts
     * as loaded, so any other drawable left there fails the check.
     */
    private fun imagenCargada(view: View): Boolean {
        val image = view.findViewById<ImageView>(R.id.imageView)
        for (i in 0 until 200) {
            if (image.drawable != null) break
            Thread.sleep(50)
            idle()
        }
        return image.drawable is BitmapDrawable
    }
}
