package sas.sipremcol.co.utils.ui.adapter.mediaAdapter

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Elemento multimedia (versión anterior de MediaFile). type: 1 imagen, 2 video.
 */
@Parcelize
data class ItemMedia(
    var nombre: String = "",
    var ruta: String? = null,
    var uri: Uri? = null,
    var type: Int = 1,
    var codigo: String? = null,
    var estado: Int = 0,
    var hint: String? = null
) : Parcelable
