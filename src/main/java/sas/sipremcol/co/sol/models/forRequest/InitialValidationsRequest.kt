/*
 * Gson request body carrying the API action name and the app's version.
 */
package sas.sipremcol.co.sol.models.forRequest

import com.google.gson.annotations.SerializedName

data class InitialValidationsRequest(
    @SerializedName("accion")
    var apicall:String = "",
    @SerializedName("version")
    var appVersion:String = "",
)
