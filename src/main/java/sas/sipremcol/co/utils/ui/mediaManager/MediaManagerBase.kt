/*
 * Connects an activity's result launchers to MediaImageUtils and to listeners that receive image
 * paths. init must run before anything else: it saves the activity's fragment manager, registers
 * one launcher for the camera and one for each gallery mode, and adds the constructor listener.
 * The take/get methods pass a launcher to MediaImageUtils. Each launcher callback moves to the IO
 * dispatcher, turns the returned item into a File, and sends it to createImage, which gives the
 * absolute path and an origin tag to every listener. imgSize and maxImg are shared state: the
 * getMultiple methods set them, and the multiple-gallery callback reads them to cap how many picks
 * are processed.
 */
package sas.sipremcol.co.utils.ui.mediaManager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.utils.ui.adapter.itemMenu.ItemMenu
import sas.sipremcol.co.utils.ui.adapter.mediaAdapter.ItemMedia
import sas.sipremcol.co.utils.ui.adapter.mediaFile.MediaFile
import sas.sipremcol.co.utils.ui.dialogs.dynamicMenuBottom.DynamicMenuBottom
import sas.sipremcol.co.common.media.utils.MediaImageUtils

class MediaManagerBase(
    val mediaImageUtils: MediaImageUtils,
    private val onImageCreated: MediaListener
) : MediaManager {


     /**
      * Stays null until init runs. While it is null, both menu methods do nothing.
      */
     private var fragmentManager: FragmentManager? = null
    /**
     * Count of images the caller already holds. The multiple-gallery callback subtracts it from
     * maxImg to get the free slots.
     */
    private var imgSize: Int = 0
    private var maxImg: Int = 2
    override fun setImgSize(value: Int) { imgSize = value }
    override fun setMaxImg(value: Int) { maxImg = value }
    override fun getImgSize() = imgSize
    override fun getMaxImg() = maxImg

    /**
     * These lateinit launchers are only assigned in init. Calling a take/get method first throws
     * UninitializedPropertyAccessException. AndroidX also requires registration before the
     * activity reaches STARTED.
     */
    private lateinit var registerActivityResultCamera: ActivityResultLauncher<Uri>
    private lateinit var registerActivityResultGallery: ActivityResultLauncher<String>
    private lateinit var registerActivityResultMultipleGallery: ActivityResultLauncher<String>
    private lateinit var registerActivityResultGalleryAPI33: ActivityResultLauncher<Intent>
    private lateinit var registerActivityResultMultipleGalleryAPI33: ActivityResultLauncher<Intent>

    /**
     * The copy-on-write list lets listeners be added or removed while createImage iterates over it
     * from IO threads, without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<MediaListener>()

    override fun init(activity: AppCompatActivity) {
        this.fragmentManager = activity.supportFragmentManager
        // Each call to init adds the constructor listener again, so after two calls it is notified
        // twice per image.
        this.listeners.add(onImageCreated)

        registerActivityResultCamera =
            activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
                CoroutineScope(Dispatchers.IO).launch {
                    if (isSuccess) {
                        createImage(mediaImageUtils.manageResultFromCamera(), "camera")
                    }
                }
            }

        registerActivityResultGalleryAPI33 =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    CoroutineScope(Dispatchers.IO).launch {
                        val imageUri = result.data?.data
                        imageUri?.let {
                            createImage(mediaImageUtils.manageResultFromGallery(it), "gallery")
                        }
                    }
                }
            }

        registerActivityResultMultipleGalleryAPI33 =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Every clip item is processed, in order. Items with a null uri are
                        // skipped.
                        val clip = result.data!!.clipData
                        for (i in 0 until clip!!.itemCount) {
                            clip.getItemAt(i).uri?.let {
                                createImage(mediaImageUtils.manageResultFromGallery(it), "gallery")
                            }
                        }
                    }
                }
            }

        registerActivityResultGallery =
            activity.registerForActivityResult(ActivityResultContracts.GetContent()) { imageUri ->
                CoroutineScope(Dispatchers.IO).launch {
                    imageUri?.let {
                        createImage(mediaImageUtils.manageResultFromGallery(it), "gallery")
                    }
                }
            }

        registerActivityResultMultipleGallery =
            activity.registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { listImage ->
                if (listImage.size > (maxImg - imgSize)) {
                    // If imgSize is greater than maxImg, the free count is negative and even an
                    // empty pick enters this branch. This check then skips the coroutine, but the
                    // toast still appears.
                    if (listImage.isNotEmpty()) {
                        CoroutineScope(Dispatchers.IO).launch {
                            for (i in 0 until (maxImg - imgSize)) {
                                createImage(
                                    mediaImageUtils.manageResultFromMultipleGallery(listImage[i]),
                                    "gallery"
                                )
                            }
                        }
                    }
                    // This runs on the callback's thread, outside the coroutine, so the toast
                    // appears without waiting for the images to be created.
                    Toast.makeText(
                        activity,
                        "No puede exceder el límite de $maxImg imágenes",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        listImage.forEach {
                            createImage(
                                mediaImageUtils.manageResultFromMultipleGallery(it),
                                "gallery"
                            )
                        }
                    }
                }
            }

        // Errors raised inside MediaImageUtils go only to the stack trace. No listener is told
        // about them.
        mediaImageUtils.setExceptionListener(object : MediaImageUtils.MediaImageException {
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        })

    }

    /**
     * A null file produces no callback. Otherwise every listener gets the same path and the origin
     * tag, either "camera" or "gallery".
     */
    fun createImage(file: File?, origin: String) {
        if (file != null) {
            listeners.forEach { listener ->
                listener.onCreateImage(file.absolutePath ?: "", origin)
            }
        }
    }

    override fun addOnImageCreate(listener: MediaListener) {
        listeners.add(listener)
    }

    override fun removeOnImageCreate(listener: MediaListener) {
        listeners.remove(listener)
    }

    /**
     * imageName and the camera launcher go to MediaImageUtils. The outcome arrives later in the
     * TakePicture callback registered in init.
     */
    override fun takePicture(imageName: String) {
        mediaImageUtils.takeImageFromCamera(imageName, registerActivityResultCamera)
    }

    override fun getContent(imageName: String) {
        mediaImageUtils.getImageFromGallery(imageName, registerActivityResultGallery)
    }

    override fun getContentAPI33(imageName: String) {
        mediaImageUtils.getImageFromGalleryAPI33(imageName, registerActivityResultGalleryAPI33)
    }

    /**
     * The shared counters are overwritten before the picker opens, so the callback's free-slot
     * check uses these values. They remain in place for later calls.
     */
    override fun getMultipleContent(imageName: String, imagesSize: Int, imagesLimit: Int) {
        imgSize = imagesSize
        maxImg = imagesLimit

        mediaImageUtils.getMultipleImageFromGallery(imageName, registerActivityResultMultipleGallery)
    }

    override fun getMultipleContentAPI33(imageName: String, imagesSize: Int, imagesLimit: Int) {
        imgSize = imagesSize
        maxImg = imagesLimit

        // This variant passes maxImg to MediaImageUtils. Its callback applies no cap of its own
        // and processes every returned clip item.
        mediaImageUtils.getMultipleImageFromGalleryAPI33(
            imageName, maxImg, registerActivityResultMultipleGalleryAPI33
        )
    }



    /**
     * Menu positions follow the list built below: 0 is the camera entry and 1 is the gallery
     * entry. Reordering that list changes which callback runs.
     */
    override fun showMenuToGetImage(photoOutput: () -> Unit, galleryOutput: () -> Unit) {
        fragmentManager?.let { fragManager ->
            val selected = { _: ItemMenu, pos: Int ->
                when (pos) {
                    0 -> photoOutput.invoke()
                    1 -> galleryOutput.invoke()
                }
            }

            val listItemMedia = mutableListOf(MenuItems.itemTakeImage, MenuItems.itemGalleryImage)

            DynamicMenuBottom.show(fragManager, "Seleccione una opción", listItemMedia, selected)
        }
    }

    override fun showMenuWithImageOptions(item: ItemMedia, deleteCallback: () -> Unit) {
        fragmentManager?.let { fragManager ->
            val selected = { _: ItemMenu, pos: Int ->
                when (pos) {
                    // Position 0 copies the item into a MediaFile so the preview dialog can show
                    // it. Its state code is translated below.
                    0 -> {
                        val mediaFile = MediaFile()
                        mediaFile.apply {
                            nombre = item.nombre
                            ruta = item.ruta
                            tipoRef = item.codigo

                            // Define el tipo del archivo como imagen
                            tipo = MediaFile.Tipos.IMAGEN

                            // Convierte el estado del archivo multimedia para que concuerde con los estados definidos
                            estado = when (item.estado) {
                                // Codes 4 and 8 both map to RUTA_NULA. Any code not listed, such
                                // as 0 or 5, falls through to NO_ENVIADA.
                                1 -> MediaFile.Estados.BORRADA
                                2 -> MediaFile.Estados.ENVIADA
                                3 -> MediaFile.Estados.ENVIADA_Y_BORRADA
                                4, 8 -> MediaFile.Estados.RUTA_NULA
                                6 -> MediaFile.Estados.DESCARGADA
                                7 -> MediaFile.Estados.SIN_DESCARGAR
                                else -> MediaFile.Estados.NO_ENVIADA
                            }

                            hint = item.hint
                        }

                        // Deleting from inside the preview runs the same deleteCallback as the
                        // menu's delete entry.
                        mediaFile.preview(fragManager) { deleteCallback?.invoke() }
                    }

                    1 -> deleteCallback?.invoke()
                }
            }

            // The preview entry comes first and the delete entry second, matching positions 0 and
            // 1 above.
            val listItemMedia = mutableListOf(MenuItems.itemPreview, MenuItems.itemDeleteImagen)

            DynamicMenuBottom.show(fragManager, "Seleccione una opción", listItemMedia, selected)
        }
    }

    /**
     * Each property is a getter, so every access builds a new ItemMenu instead of sharing one
     * instance.
     */
    object MenuItems {
        val itemTakeImage: ItemMenu
            get() = ItemMenu(
                R.drawable.ic_add_photo_alternate_dg,
                "Capturar foto de cámara"
            )

        val itemRecordVideo: ItemMenu
            get() = ItemMenu(
                R.drawable.ic_videocam_dg,
                "Capturar video de cámara"
            )

        val itemGalleryImage: ItemMenu
            get() = ItemMenu(
                R.drawable.ic_image_dg,
                "Añadir foto de galería"
            )

        val itemDeleteImagen: ItemMenu
            get() = ItemMenu(
                R.drawable.ic_delete_dg,
                "Eliminar imagen"
            )

        val itemReplaceImage: ItemMenu
            get() = ItemMenu(
                R.drawable.ic_flip_camera_ios_dg,
                "Reemplazar imagen"
            )

        val itemPreview: ItemMenu
            get() = ItemMenu(
                R.drawable.ic_remove_red_eye_dg,
                "Visualizar imagen"
            )
    }
}
