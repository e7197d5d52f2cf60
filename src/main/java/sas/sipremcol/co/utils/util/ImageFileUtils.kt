package sas.sipremcol.co.utils.util

import java.io.File

object ImageFileUtils {

    /**
     * Tamaño del archivo en KB; 0 si la ruta es nula o el archivo no existe.
     */
    fun sizeOnKBFile(path: String?): Long = path?.let { File(it).length() / 1024 } ?: 0
}
