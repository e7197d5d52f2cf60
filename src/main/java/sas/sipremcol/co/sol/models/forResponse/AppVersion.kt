/*
 * Gson-filled server reply holding one version string, read-only outside the class.
 */
package sas.sipremcol.co.sol.models.forResponse

import com.google.gson.annotations.SerializedName

class AppVersion{
    @SerializedName("version")
    var version: String? = null
        private set
}
