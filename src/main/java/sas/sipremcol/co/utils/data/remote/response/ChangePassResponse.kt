/*
 * Gson fills this response from the JSON keys id, numero, mensaje and codigo, leaving null for any
 * missing key.
 */
package sas.sipremcol.co.utils.data.remote.response

import com.google.gson.annotations.SerializedName

data class ChangePassResponse(
    @SerializedName(value = "id"     ) var id      : String?,
    @SerializedName(value = "numero" ) val number  : String?,
    @SerializedName(value = "mensaje") val message : String?,
    @SerializedName(value = "codigo" ) val code    : String?
)
