/*
 * Gson fills this response from the JSON keys usuario, codigo, mensaje, empresa and telefono. The
 * empresa value lands in database, and missing keys stay null.
 */
package sas.sipremcol.co.utils.data.remote.response

import com.google.gson.annotations.SerializedName

data class RequestCodeResponse(
    @SerializedName(value = "usuario" ) var user     : String?,
    @SerializedName(value = "codigo"  ) var code     : String?,
    @SerializedName(value = "mensaje" ) val message  : String?,
    @SerializedName(value = "empresa" ) var database : String?,
    @SerializedName(value = "telefono") var phone    : String?
)
