@file:JvmName("MediaFileKt")

package sas.sipremcol.co.utils.ui.adapter.mediaFile

import android.net.Uri
import java.io.File

/**
 * Obtiene el archivo de la ruta
 */
val MediaFile.file
    get() = ruta?.let { File(it) }

/**
 * Obtiene el Uri del archivo
 */
val MediaFile.uri
    get() = file?.let { Uri.fromFile(it) }

/**
 * Compara si son el mismo MediaFile
 */
infix fun MediaFile.compareTo(mediaFile: MediaFile) = arrayOf(
    this.uid to mediaFile.uid,
    this.idRef to mediaFile.idRef,
    this.codigoRef to mediaFile.codigoRef,
    this.nombre to mediaFile.nombre,
    this.descripcion to mediaFile.descripcion,
    this.ruta to mediaFile.ruta,
    this.url to mediaFile.url,
    this.fechaGuardada to mediaFile.fechaGuardada,
    this.fechaBorrada to mediaFile.fechaBorrada,
    this.tipoRef to mediaFile.tipoRef,
    this.tipo to mediaFile.tipo,
    this.estado to mediaFile.estado,
    this.sync to mediaFile.sync,
).all { (a, b) -> a == b }
