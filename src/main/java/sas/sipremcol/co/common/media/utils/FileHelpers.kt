/*
 * Names the app's image folder in external storage and in the public gallery, creates the private
 * folder on demand, and gives saved images a .jpg name.
 */
package sas.sipremcol.co.common.media.utils

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Carpeta y nombres de las imágenes que guarda MediaImageUtils.
 */
object FileHelpers {

    /**
     * Both paths share this name, so the private folder and the gallery copy always match.
     */
    private const val IMAGE_FOLDER = "SipremImagenes"

    /**
     * Carpeta de imágenes de la app: Pictures/SipremImagenes en sus archivos externos.
     */
    fun getImageFolder(context: Context): File =
        File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_FOLDER).apply { mkdirs() }

    /** Compressor guarda las imágenes en JPEG. */
    fun getCompleteImageFileName(name: String) = "$name.jpg"

    /**
     * Ruta relativa de MediaStore para la copia en la galería pública.
     */
    fun imageDirectory() = Environment.DIRECTORY_PICTURES + File.separator + IMAGE_FOLDER
}
