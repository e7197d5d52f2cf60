/*
 * Generic reply pair of a nullable error flag and a nullable message.
 */
package sas.sipremcol.co.sol.models.forResponse

import com.google.gson.annotations.SerializedName

data class ErrorAndMessage(
    @SerializedName("error")
    var error:Boolean? = null,
    @SerializedName("message")
    var message:String? = null,
)
