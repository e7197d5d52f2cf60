/*
 * The helper is also the MediaListener, so the library reports each saved image to onCreateImage,
 * which forwards the path to the caller's callback. The source argument is not used. mediaManager
 * is public, so callers can also reach the library directly.
 */
package sas.sipremcol.co.sol.utils

import androidx.appcompat.app.AppCompatActivity
import sas.sipremcol.co.common.media.utils.MediaImageUtils
import sas.sipremcol.co.utils.ui.mediaManager.MediaListener
import sas.sipremcol.co.utils.ui.mediaManager.MediaManagerBase

/**
 * Toma fotos con la cámara o de la galería por medio del MediaManagerBase de la librería. Se
 * construye en onCreate de la actividad (registra sus launchers). Cada foto se comprime en la
 * carpeta de imágenes y su ruta llega a onImage en el hilo principal; una captura cancelada no
 * llama a onImage.
 */
class MediaHelper(
    private val activity: AppCompatActivity,
    private val onImage: (String?) -> Unit
) : MediaListener {

    /**
     * The authority handed to MediaImageUtils is the package name plus ".provider".
     */
    val mediaManager =
        MediaManagerBase(MediaImageUtils("${activity.packageName}.provider", activity), this)

    init {
        mediaManager.init(activity)
    }

    override fun onCreateImage(route: String, source: String) {
        // runOnUiThread runs the callback at once when already on the main thread, and otherwise
        // posts it there.
        activity.runOnUiThread { onImage(route) }
    }

    /** Abre la cámara; fileName es el nombre de la foto sin extensión. */
    fun takePhoto(fileName: String) = mediaManager.takePicture(fileName)

    /** Abre la galería; fileName es el nombre de la copia sin extensión. */
    fun getContent(fileName: String) = mediaManager.getContent(fileName)
}
