/*
 * Server date and time as two Gson-filled strings, read-only outside the class.
 */
package sas.sipremcol.co.sol.models.forResponse

import com.google.gson.annotations.SerializedName

class ServerDate{
    @SerializedName("fecha")
    var fecha: String? = null
        private set
    @SerializedName("hora")
    var hora: String? = null
        private set
}
