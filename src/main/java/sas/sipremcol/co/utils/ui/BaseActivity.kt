package sas.sipremcol.co.utils.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import sas.sipremcol.co.common.media.utils.MediaImageUtils
import sas.sipremcol.co.utils.ui.mediaManager.MediaListener
import sas.sipremcol.co.utils.ui.mediaManager.MediaManager
import sas.sipremcol.co.utils.ui.mediaManager.MediaManagerBase
import sas.sipremcol.co.utils.ui.viewModel.BaseViewModel

/**
 * Base activity that owns the media manager its fragments (BaseFragment) share. The manager is
 * created and started in onCreate, as its result launchers need, with the FileProvider
 * "<package>.provider"; every image created through it also reaches onCreateImage.
 */
abstract class BaseActivity<BP : BaseViewModel, VB : ViewBinding> : AppCompatActivity(), MediaListener {

    lateinit var mediaManager: MediaManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaManager = MediaManagerBase(MediaImageUtils("$packageName.provider", this), this)
        mediaManager.init(this)
    }

    override fun onCreateImage(route: String, source: String) {}
}
