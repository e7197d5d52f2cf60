/*
 * Holds one image or video record for the list, parcelable between components, with helpers to
 * preview it in a dialog, reach its local file and compare two records. The file and uri
 * extensions both derive from ruta, so both are null when ruta is null. compareTo returns true
 * only when every constructor field except hint is equal, so it differs from the data class
 * equality by ignoring hint.
 */
@file:JvmName("MediaFileKt")

package sas.sipremcol.co.utils.ui.adapter.mediaFile

import android.app.Activity
import android.net.Uri
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import java.io.File
import kotlinx.parcelize.Parcelize
import sas.sipremcol.co.utils.ui.dialogs.mediaPreview.MediaFilePreviewFragment

@Parcelize
data class MediaFile(
    var uid: Long? = null,
    var idRef: Long = 0L,
    var codigoRef: String = "",
    var nombre: String = "",
    var descripcion: String = "",
    var ruta: String? = null,
    var url: String? = null,
    var fechaGuardada: String = "" ,
    var fechaBorrada: String = "",
    var tipoRef: String? = null,
    var tipo: Int = 1,
    var estado: Int =  Estados.RUTA_NULA,
    var sync: Boolean = false,
    var hint: String? = null
): Parcelable {

    /**
     * Codes for tipo; the default tipo of 1 matches IMAGEN.
     */
    object Tipos {
        const val VIDEO = 0
        const val IMAGEN = 1
    }

    /**
     * Codes for estado; a new instance starts at RUTA_NULA.
     */
    object Estados {
        const val ENVIADA = 0
        const val ENVIADA_Y_BORRADA = 1
        const val NO_ENVIADA = 2
        const val RUTA_NULA = 3
        const val BORRADA = 4
        const val SIN_DESCARGAR = 5
        const val DESCARGADA = 6
    }

    /**
     * Muestra el archivo
     * @param activity: Esto solo puede ser una AppCompatActivity
     * @param callback: Función que retorna el archivo que se muestra
     */
    fun preview(activity: Activity, callback: ((MediaFile) -> Unit)? = null) =
        MediaFilePreviewFragment.newInstance(this, callback).
            show((activity as AppCompatActivity).supportFragmentManager, "P_${uid}")

    /**
     * Like the Activity overload, this tags the dialog as P_ followed by uid, which reads P_null
     * when uid is null; the Activity overload also casts and throws ClassCastException for
     * anything that is not an AppCompatActivity.
     */
    fun preview(
        fragmentManager: FragmentManager,
        callback: ((MediaFile) -> Unit)? = null
    ) =
        MediaFilePreviewFragment.newInstance(this, callback).show(fragmentManager, "P_${uid}")
}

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
