/*
 * Declares the Retrofit requests the app sends to its server: login, logout and token updates,
 * table and order synchronization, messages, password changes, material-movement answers,
 * notifications, session states and version or date checks. Retrofit builds the implementation,
 * and each method returns an unexecuted Call that the caller must execute or enqueue once. Almost
 * every method is a form-encoded POST to the same OMM.php path, so requests differ only in their
 * fields and values, starting with accion. Two methods send an object body instead, and one posts
 * to an absolute URL.
 */
package sas.sipremcol.co.sol.webService

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import sas.sipremcol.co.sol.models.forResponse.AppVersion
import sas.sipremcol.co.sol.models.forResponse.ErrorAndMessage
import sas.sipremcol.co.sol.models.forResponse.InitialValidationsResponse
import sas.sipremcol.co.sol.models.forResponse.OnlyMaterialsResponse
import sas.sipremcol.co.sol.models.forResponse.OnlyMessage
import sas.sipremcol.co.sol.models.forResponse.ServerDate
import sas.sipremcol.co.sol.models.forResponse.SessionState
import sas.sipremcol.co.sol.models.forResponse.SyncNotifications
import sas.sipremcol.co.sol.modelsOLD.data.PeticionOrden
import sas.sipremcol.co.sol.modelsOLD.data.Respuesta
import sas.sipremcol.co.sol.modelsOLD.enviodatos.enviarordenesrealizadas.PaqueteOrdenesRealizadas
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.Mensaje
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.MensajeTecnico
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.RespuestaArrayOrdenes
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.RespuestaLogin
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.RespuestaOpenOrdenes
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.RespuestaPedirTablasSipremOff
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.RespuestaPrincipalPreguntasSeguridad
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.RespuestaPrincipalRespuestasSeguridad
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.RespuestaVerificarUsuario
import sas.sipremcol.co.sol.webService.dto.response.OpenDatosumReqDto

interface SipremWebService {
    // >>>>>> Autenticación
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun updateToken(
        @Field("accion") action: String,
        @Field("usuario") userNIf: String,
        @Field("token") token: String
    ): Call<OnlyMessage>

    /**
     * Every argument becomes a form field; stateId is an Int and is sent as its decimal text, so 3
     * becomes estado=3.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun enviarLogin(
        @Field("accion") action: String,
        @Field("user") username: String,
        @Field("pass") password: String,
        @Field("cod") cod: String,
        @Field("token") tokenMessaging: String,
        @Field("version") version: String,
        @Field("imei") imei: String,
        @Field("os_version") osVersion: String,
        @Field("api_level") apiLevel: String,
        @Field("device") device: String,
        @Field("model") model: String,
        @Field("product") product: String,
        @Field("estado") stateId: Int
    ): Call<RespuestaLogin>

    /**
     * Sends the same device description fields as enviarLogin, leaving out cod, version and estado
     * and adding contrata; the reply is read as OnlyMessage.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun sendLogout(
        @Field("accion") action: String,
        @Field("user") username: String,
        @Field("contrata") company: String,
        @Field("token") token: String,
        @Field("imei") imei: String,
        @Field("os_version") osVersion: String,
        @Field("api_level") apiLevel: String,
        @Field("device") device: String,
        @Field("model") model: String,
        @Field("product") product: String
    ): Call<OnlyMessage>

    // >>>>>> Syncronización
    @FormUrlEncoded
    @POST("webservice_off/tablas2_osf.php")
    fun pedirTodasLasTablasSipremOff(
        @Field("username") usuario: String,
        @Field("bd") empresa: String
    ): Call<RespuestaPedirTablasSipremOff>

    /**
     * This path is an absolute URL, so Retrofit posts there and ignores the base URL; changing the
     * base URL does not move this call.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10/siprem/vistas/OMM.php")
    fun enviarExcepciones(
        @Field("accion") accion: String,
        @Field("datos") datos: String
    ): Call<Mensaje>

    /**
     * valores is marked encoded, so Retrofit inserts it as is and the caller must URL-encode it
     * first. Left raw, a value containing & would end valores there, and the rest would be read as
     * extra form fields.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun enviarTabla(
        @Field("accion") accion: String,
        @Field("tipo") tipo: String,
        @Field("valores", encoded = true) valores: String,
        @Field("tabla") tabla: String,
        @Field("bd") baseDeDatos: String
    ): Call<Mensaje>

    /**
     * Posts to a different script from the OMM.php calls, with no token; the usuario field is
     * filled from the parameter named datos.
     */
    @FormUrlEncoded
    @POST("public/cambiarPass.php")
    fun pedirCambioPass(
        @Field("accion") accion: String,
        @Field("usuario") datos: String
    ): Call<Mensaje>

    /**
     * listaImagenes carries the whole list as one string, so the caller must serialize it before
     * the call; contrata is filled from the parameter named datos.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun enviarListaDeImagenes(
        @Field("accion") accion: String,
        @Field("contrata") datos: String,
        @Field("listaImagenes") lista: String,
        @Field("tecnico") tecnico: String,
        @Field("fecha") fecha: String
    ): Call<Mensaje>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun enviarToken(
        @Field("accion") accion: String,
        @Field("usuario") datos: String,
        @Field("token") token: String
    ): Call<Mensaje>

    /**
     * tipo_id is an Int sent as decimal text next to the textual tipo; descripcion is filled from
     * the parameter named datos.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun enviarInformeError(
        @Field("accion") accion: String,
        @Field("nombrebd") nombrebd: String,
        @Field("descripcion") datos: String,
        @Field("fecha") fecha: String,
        @Field("usuario") usuario: String,
        @Field("empresa") empresa: String,
        @Field("tipo") tipo: String,
        @Field("tipo_id") tipo_id: Int,
        @Field("telefono") telefono: String
    ): Call<Mensaje>

    /**
     * Not form-encoded: the PeticionOrden object is written as the request body by the converter
     * registered on the Retrofit instance.
     */
    @POST("webservice_off/peticion_orden.php")
    fun pedirGenerarOrden(@Body peticionOrden: PeticionOrden): Call<Mensaje>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun pedirTabla(
        @Field("accion") accion: String,
        @Field("user") username: String,
        @Field("bd") empresa: String,
        @Field("tabla") tabla: String
    ): Call<RespuestaOpenOrdenes>

    /**
     * The reply must be a top-level array, since it is converted straight into a List of
     * MensajeTecnico; the mensajes field takes the parameter named tabla.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun pedirMensajesNuevos(
        @Field("accion") accion: String,
        @Field("tecnico") username: String,
        @Field("bd") empresa: String,
        @Field("mensajes") tabla: String
    ): Call<List<MensajeTecnico>>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun pedirTablaPreguntas(
        @Field("accion") accion: String,
        @Field("bd") empresa: String,
        @Field("tabla") tabla: String
    ): Call<RespuestaPrincipalPreguntasSeguridad>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun pedirTablaRespuestas(
        @Field("accion") accion: String,
        @Field("bd") empresa: String,
        @Field("tabla") tabla: String
    ): Call<RespuestaPrincipalRespuestasSeguridad>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun pedirTablaRespuestaUsuario(
        @Field("accion") accion: String,
        @Field("user") username: String,
        @Field("bd") empresa: String,
        @Field("tabla") tabla: String
    ): Call<RespuestaPrincipalRespuestasSeguridad>

    /**
     * Same fields and response type as enviarOrdenesActuales; only the values the caller puts in
     * accion and ordenes tell the two requests apart.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun pedirOrdenesNuevas(
        @Field("accion") accion: String,
        @Field("user") username: String,
        @Field("bd") empresa: String,
        @Field("ordenes") ordenes: String
    ): Call<RespuestaArrayOrdenes>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun enviarOrdenesActuales(
        @Field("accion") accion: String,
        @Field("user") username: String,
        @Field("bd") empresa: String,
        @Field("ordenes") ordenes: String
    ): Call<RespuestaArrayOrdenes>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun enviarPeticionesOrdenesActuales(
        @Field("accion") accion: String,
        @Field("user") username: String,
        @Field("bd") empresa: String,
        @Field("peticiones") peticiones: String
    ): Call<Respuesta>

    /**
     * Uses the same fields as pedirTabla, but the reply must be a top-level array of
     * OpenDatosumReqDto rather than a wrapper object.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun pedirTablaOpenDatosum(
        @Field("accion") accion: String,
        @Field("user") username: String,
        @Field("bd") empresa: String,
        @Field("tabla") tabla: String
    ): Call<List<OpenDatosumReqDto>>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun confirmarAsignadoYDesasignado(
        @Field("accion") accion: String,
        @Field("user") username: String,
        @Field("bd") empresa: String,
        @Field("ordenes") ordenes: String
    ): Call<Mensaje>


    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun enviarDatosCadena(
        @Field("accion") accion: String,
        @Field("datos") datos: String
    ): Call<Mensaje>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun enviarCambioPass(
        @Field("accion") accion: String,
        @Field("user") username: String,
        @Field("nuevaPass") datos: String
    ): Call<Mensaje>

    /**
     * Sends the PaqueteOrdenesRealizadas object as the body through the converter, to its own
     * script rather than OMM.php.
     */
    @POST("webservice_off/recibirOrdenes.php")
    fun enviarPaqueteOrdenesRealizadas(@Body paqueteOrdenesRealizadas: PaqueteOrdenesRealizadas): Call<Mensaje>

    /**
     * Posts to the SMS script without an accion field, only usuario and telefono.
     */
    @FormUrlEncoded
    @POST("webservice_off/send_sms/index.php")
    fun verificarUsuario(
        @Field("usuario") username: String,
        @Field("telefono") datos: String
    ): Call<RespuestaVerificarUsuario>


    /**
     * Takes the same eight fields as requestMaterialMovementRefused. This variant parses the reply
     * into OnlyMaterialsResponse, while the refused one keeps it as a String, which needs a
     * converter able to produce String.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun requestMaterialMovementAccept(
        @Field("accion") action: String,
        @Field("respuesta") response: String,
        @Field("codtecnico") code: String,
        @Field("nif") nif: String,
        @Field("albaran") delivery: String,
        @Field("basedatos") database: String,
        @Field("tipo_mov") deliveryType: String,
        @Field("codcliente_receptor") receptor: String
    ): Call<OnlyMaterialsResponse>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun requestMaterialMovementRefused(
        @Field("accion") action: String,
        @Field("respuesta") response: String,
        @Field("codtecnico") code: String,
        @Field("nif") nif: String,
        @Field("albaran") delivery: String,
        @Field("basedatos") database: String,
        @Field("tipo_mov") deliveryType: String,
        @Field("codcliente_receptor") receptor: String
    ): Call<String>

    // Consultar notificaciones
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun syncNotifications(
        @Field("accion") action: String,
        @Field("codtecnico") technicianCode: String,
        @Field("nif") nif: String,
        @Field("basedatos") database: String,
    ): Call<SyncNotifications>

    // Consultar notificaciones que nos llegaron al servidor
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun requestPendingNotifications(
        @Field("accion") action: String,
        @Field("codtecnico") code: String,
        @Field("basedatos") database: String,
    ): Call<String>

    // Informar cuales notificaciones se recibiron
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun updateNotificationStatusFromServer(
        @Field("accion") action: String,
        @Field("codtecnico") technicianCode: String,
        @Field("nif") nif: String,
        @Field("basedatos") database: String,
        @Field("albaran") albaran: String
    ): Call<String>

    /**
     * estado is a String here, while enviarLogin sends estado as an Int; both reach the form body
     * as text.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun updateState(
        @Field("accion") action: String,
        @Field("nif") nif: String,
        @Field("estado") estado: String
    ): Call<ErrorAndMessage>


    /**
     * Only accion is sent, and the reply must be a top-level array of SessionState.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun getSessionStates(@Field("accion") action: String): Call<List<SessionState>>


    /**
     * getAppVersion and getServerDate also send only accion, but each reply is converted into a
     * single object, not a list.
     */
    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun getAppVersion(@Field("accion") action: String): Call<AppVersion>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun getServerDate(@Field("accion") action: String): Call<ServerDate>

    @FormUrlEncoded
    @POST("webservice_off/OMM.php")
    fun getInitialValidations(
        @Field("accion") action: String,
        @Field("version") version: String
    ): Call<InitialValidationsResponse>
}
