/*
 * Turns a gallery Uri into a file path. A file Uri gives its own path; a content Uri first tries
 * the provider's DATA column and otherwise copies its bytes into the cache directory.
 */
package sas.sipremcol.co.common.media.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Obtiene la ruta de un archivo elegido en la galería.
 */
object RealPathUtil {

    /**
     * La ruta de un Uri file, o la columna DATA del proveedor. Si el proveedor no da una ruta
     * (documentos, selector de fotos), el contenido se copia a la caché y se devuelve esa copia.
     */
    fun getRealPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path

        val resolver = context.contentResolver
        resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            // The index is -1 when the provider lacks the column, and a null value falls through
            // to the copy.
            if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) return cursor.getString(index)
        }

        val copy = File.createTempFile("gallery_", ".img", context.cacheDir)
        // Returns null only when the stream cannot be opened, because the copy itself yields a
        // byte count and never null.
        resolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } } ?: return null
        return copy.absolutePath
    }
}
