/*
 * Gson model for the initial-validations reply, combining an error flag and message with the
 * server's version and whether the app version passes. It also carries a list of LoginEstados
 * records and a date string.
 */
package sas.sipremcol.co.sol.models.forResponse

import com.google.gson.annotations.SerializedName
import sas.sipremcol.co.sol.models.forDatabase.LoginEstados

data class InitialValidationsResponse (
    @SerializedName("error")
    val error: Boolean?,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("version")
    val version: String = "",
    @SerializedName("versionStatus")
    val versionStatus: Boolean?,
    @SerializedName("estados")
    var estados:List<LoginEstados>,
    @SerializedName("fecha")
    val fecha: String = "",
)
