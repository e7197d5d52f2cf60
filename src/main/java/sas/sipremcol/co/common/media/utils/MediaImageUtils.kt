/*
 * Captures images from the camera or the gallery pickers, stages them in a temporary cache file,
 * compresses them into the app's image folder and can also publish them through MediaStore. A
 * launch method sets imageName and creates tmpFile before the picker or camera opens. The matching
 * manageResult method must then run on the same instance, because it reads that shared state.
 * compressImage turns tmpFile into a file named after imageName, and saveImageIntoGallery decodes
 * that file and writes it as a PNG through the content resolver. Compression failures are reported
 * to the optional listener.
 */
package sas.sipremcol.co.common.media.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import id.zelory.compressor.Compressor
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils

/**
 * Holds mutable state for a single capture flow, so overlapping captures on one instance overwrite
 * each other's names and files. provider is the FileProvider authority used to build the camera
 * output Uri, and context may stay null until setContext is called.
 */
class MediaImageUtils @JvmOverloads constructor(
    private val provider: String,
    private var context: Context? = null
) {

    interface ActivityResultImage {
        var registerActivityResultCamera: ActivityResultLauncher<Uri>?
        var registerActivityResultGallery: ActivityResultLauncher<String>?
    }

    interface ActivityResultVideo {
        var registerActivityResultRecord: ActivityResultLauncher<Uri>?
    }

    /**
     * Recibe los errores al comprimir una imagen.
     */
    interface MediaImageException {
        fun onError(e: Throwable)
    }

    /**
     * Notified by compressImage with every failure it catches, including a missing context or temp
     * file.
     */
    private var exceptionListener: MediaImageException? = null

    /**
     * Base name plus a millisecond timestamp. It is the temp file prefix, the compressed file's
     * name and the MediaStore display name.
     */
    private var imageName: String? = null
    /**
     * Prefix only; each selected image gets its own timestamped name in
     * manageResultFromMultipleGallery.
     */
    private var imageNameForMultiple: String? = null
    /**
     * Latest compressed result, or null when compression failed.
     */
    private var imageFile: File? = null
    /**
     * Cache file that receives the camera output or the gallery copy; each createInitTempImageFile
     * call replaces it.
     */
    private var tmpFile: File? = null

    fun setContext(context: Context) {
        this.context = context
    }

    fun setExceptionListener(listener: MediaImageException) {
        exceptionListener = listener
    }

    fun takeImageFromCamera(imgName: String, registerResult: ActivityResultLauncher<Uri>?) {
        // For example, "photo" becomes "photo_" followed by the current epoch milliseconds.
        imageName = imgName + "_" + System.currentTimeMillis()
        createInitTempImageFile()
        // If context or tmpFile is null, the camera is launched with a null Uri.
        registerResult?.launch(uriForLaunchActivityContract())
    }

    fun getImageFromGallery(imgName: String, registerResult: ActivityResultLauncher<String>?) {
        imageName = imgName + "_" + System.currentTimeMillis()
        createInitTempImageFile()
        registerResult?.launch("image/*")
    }

    fun getMultipleImageFromGallery(imgName: String, registerResult: ActivityResultLauncher<String>?) {
        // No temp file is created here; one is created per item when each result is handled.
        imageNameForMultiple = imgName
        registerResult?.launch("image/*")
    }

    /**
     * Selector de fotos de Android 13 (API 33).
     */
    fun getImageFromGalleryAPI33(imgName: String, registerResult: ActivityResultLauncher<Intent>) {
        // Passing a null launcher only sets the name and temp file; the system photo picker is
        // opened by the intent below.
        getImageFromGallery(imgName, null)
        registerResult.launch(Intent(MediaStore.ACTION_PICK_IMAGES))
    }

    fun getMultipleImageFromGalleryAPI33(imgName: String, maxImg: Int, registerResult: ActivityResultLauncher<Intent>) {
        // Only records the prefix; maxImg limits how many images the picker allows.
        getMultipleImageFromGallery(imgName, null)
        registerResult.launch(
            Intent(MediaStore.ACTION_PICK_IMAGES).putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxImg)
        )
    }

    /**
     * createTempFile already creates the file, so createNewFile just returns false. With a null
     * context, the JVM default temp directory is used. The "_tmp" suffix keeps the prefix above
     * the three-character minimum.
     */
    private fun createInitTempImageFile() = this.apply {
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        val imageFileName = (imageName ?: timeStamp) + "_tmp"
        tmpFile = File.createTempFile(imageFileName, ".png", context?.cacheDir)
            .apply {
                createNewFile()
                deleteOnExit()
            }
    }

    private suspend fun compressImage(): Result<File> = runCatching {
        // A null context or tmpFile throws inside runCatching, so the caller receives a failed
        // Result and the listener is notified.
        val myContext = context!!
        val imageFile = File(
            FileHelpers.getImageFolder(myContext),
            FileHelpers.getCompleteImageFileName(imageName.toString())
        )
        // Compressor errors are logged and turned into null, so the throw below reports the temp
        // path instead of the original cause.
        val compressedImageFile = try {
            Compressor.compress(myContext, tmpFile!!)
        } catch (e: Exception) {
            Log.i("MediaImageUtils", "Failed to compress Image: $e")
            null
        }
        // If compression throws, nothing is copied and the Result fails.
        if (compressedImageFile != null){
            Log.i("MediaImageUtils", "Image compressed: ${compressedImageFile.absolutePath}")
            FileUtils.copyFile(compressedImageFile, imageFile)
            // Only the compressor's output is removed; tmpFile stays in the cache until the JVM
            // exits.
            compressedImageFile.delete()
        } else throw IOException("Image not compressed: $tmpFile")
        imageFile
    }.onFailure { if (it is Exception) it.printStackTrace(); exceptionListener?.onError(it) }

    /**
     * Guarda la imagen en la carpeta publica luego de validar su ruta.
     */
    internal suspend fun saveImageIntoGallery(): Unit =  withContext(Dispatchers.IO) {
        // Falls back to the uncompressed temp file when no compressed result exists.
        if (imageFile == null) imageFile = tmpFile
        val bitmap: Bitmap? = BitmapFactory.decodeFile(imageFile?.absolutePath)
        if (bitmap != null) {
            // Throws if no launch method has set imageName.
            val isSave = saveBitmap(bitmap, imageName!!)
            if (!isSave) Log.i("MediaImageUtils", "Cant move the file to gallery.")
        }else Log.i("MediaImageUtils", "Bitmap are null!")
    }

    /**
     * Returns true only when a MediaStore record was created and the whole bitmap was written to
     * it. RELATIVE_PATH is set only on Android 10 and later.
     */
    private suspend fun saveBitmap(bitmap: Bitmap, displayName: String) = withContext(Dispatchers.IO) {
        val relativePath = FileHelpers.imageDirectory()
        val imageValue = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            }
        }
        val resolver = context?.contentResolver
        var uri: Uri? = null

        try {
            // A null insert result, or a null resolver, leads to the "Failed to create"
            // IOException.
            resolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValue)
                ?.also { img ->
                    uri = img
                    // A write error fails the save like a missing record does, and the stream is
                    // closed either way.
                    runCatching {
                        val stream = resolver?.openOutputStream(img)
                            ?: throw IOException("Failed to get output stream.")

                        stream.use {
                            // PNG is lossless, so the quality value of 100 has no effect.
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it))
                                throw IOException("Failed to save bitmap.")
                        }
                    }.getOrElse { throw it as? IOException ?: IOException(it) }
                } ?: throw IOException("Failed to create new MediaStore record.")
        } catch (e: IOException) {
            // Removes the partly written record so that no empty gallery entry remains.
            if (uri != null) {
                resolver?.delete(uri!!, null, null)
            }
            e.printStackTrace()
            return@withContext false
        }
        return@withContext true
    }

    /**
     * Comprime la imagen tomada con la camara y devuelve el archivo resultante.
     */
    suspend fun manageResultFromCamera() = withContext(Dispatchers.IO) {
        // A compression failure yields null, which is both stored and returned.
        val compressed = compressImage().getOrNull()
        imageFile = compressed
        // Runs in its own scope, not tied to the caller. Cancelling the caller does not stop it,
        // and the compressed file is returned without waiting for it (it may set imageFile).
        CoroutineScope(Dispatchers.IO).launch {
            manageResultFromCameraBackground(this@MediaImageUtils)
        }
        compressed
    }

    /**
     * Metodo utilizado luego de coger la imagen de la galeria
     */
    suspend fun manageResultFromGallery(uri: Uri?) = withContext(Dispatchers.IO) {
        // With no context, returns null before tmpFile is touched.
        if (context == null) return@withContext null

        if (uri != null) {
            // Throws if the Uri cannot be resolved to a path. This error is not caught here and
            // reaches the caller.
            val imgPath = RealPathUtil.getRealPath(context!!, uri)!!
            val imagePath = File(imgPath)
            // A copy error is only printed, and compression then runs on whatever tmpFile holds.
            runCatching { FileUtils.copyFile(imagePath, tmpFile) }.getOrElse { it.printStackTrace() }
            imageFile = compressImage().getOrNull()
            return@withContext imageFile
        } else return@withContext null
    }

    /**
     * Metodo utilizado para procesar cada imagen de una seleccion multiple de la galeria
     */
    suspend fun manageResultFromMultipleGallery(uri: Uri?) = withContext(Dispatchers.IO) {
        if (context == null) return@withContext null

        if (uri != null) {
            // Each item gets a fresh name and temp file, for example "doc_" plus milliseconds, so
            // consecutive items do not overwrite each other.
            imageName = imageNameForMultiple + "_" + System.currentTimeMillis()
            createInitTempImageFile()
            val imgPath = RealPathUtil.getRealPath(context!!, uri)!!
            val imagePath = File(imgPath)
            runCatching { FileUtils.copyFile(imagePath, tmpFile) }.getOrElse { it.printStackTrace() }
            imageFile = compressImage().getOrNull()
            return@withContext imageFile
        } else return@withContext null
    }

    private fun uriForLaunchActivityContract(): Uri? {
        // Returns null when either the context or the temp file is missing.
        return if (context != null && tmpFile != null) {
            FileProvider.getUriForFile(context!!, provider, tmpFile!!)
        } else null
    }
}
