/*
 * Declares the Retrofit endpoints for the password flow, in two forms each: setting a new password
 * and asking for an SMS security code. Every method is a suspend function returning ApiResult, so
 * Retrofit must have ApiResultCallAdapter registered to yield Success, Failure or Error instead of
 * throwing. The POST methods send form-encoded fields, while requestCodeNew sends query parameters
 * on a GET.
 */
package sas.sipremcol.co.utils.data.remote.service

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import sas.sipremcol.co.utils.data.remote.response.ChangePassResponse
import sas.sipremcol.co.utils.data.remote.response.RequestCodeResponse
import sas.sipremcol.co.utils.data.retrofit.ApiResult
import sas.sipremcol.co.utils.domain.BaseArgs
import sas.sipremcol.co.utils.domain.BaseArgs.Network.BASE_CHANGE_PASSWORD_SUB_URL
import sas.sipremcol.co.utils.domain.BaseArgs.Network.FIELD_ACCION
import sas.sipremcol.co.utils.domain.BaseArgs.Network.FIELD_NUEVA_PASS
import sas.sipremcol.co.utils.domain.BaseArgs.Network.FIELD_TELEFONO
import sas.sipremcol.co.utils.domain.BaseArgs.Network.FIELD_USER
import sas.sipremcol.co.utils.domain.BaseArgs.Network.FIELD_USUARIO
import sas.sipremcol.co.utils.domain.BaseArgs.Network.PATH_TELEFONO
import sas.sipremcol.co.utils.domain.BaseArgs.Network.PATH_USUARIO

interface ChangePassService {

    /* Cambio de contraseña */

    @FormUrlEncoded
    @POST(BaseArgs.Network.API_NEW_PASS)
    suspend fun changePassNew(
        @Field(BaseArgs.Network.PATH_USER) user: String,
        @Field(BaseArgs.Network.PATH_PASSWORD) newPasswd: String
    ): ApiResult<ChangePassResponse>

    /**
     * Unlike changePassNew, which posts to its own path, this posts to the shared OMM script and
     * sends the action as a form field named by FIELD_ACCION.
     */
    @FormUrlEncoded
    @POST(BaseArgs.Network.BASE_OMM_SUB_URL)
    suspend fun changePass(
        @Field(FIELD_ACCION) action: String,
        @Field(FIELD_USER) user: String,
        @Field(FIELD_NUEVA_PASS) newPasswd: String,
    ): ApiResult<ChangePassResponse>


    /* Cambio de contraseña */


    /* Obtener sms de seguridad */

    @GET(BaseArgs.Network.API_SEND_SMS)
    suspend fun requestCodeNew(
        @Query(PATH_USUARIO) user: String,
        @Query(PATH_TELEFONO) phone: String,
    ): ApiResult<RequestCodeResponse>


    /**
     * Sends the same user and phone pair as requestCodeNew, but as form fields posted to the
     * send_sms script instead of GET query parameters.
     */
    @FormUrlEncoded
    @POST(BASE_CHANGE_PASSWORD_SUB_URL)
    suspend fun requestCode(
        @Field(FIELD_USUARIO) user: String,
        @Field(FIELD_TELEFONO) phone: String
    ): ApiResult<RequestCodeResponse>

    /* Obtener sms de seguridad */

}
