/*
 * Uploads the stored images of an order request and then submits the request's data, reporting
 * progress to the app through local broadcasts. An incoming intent runs on the IntentService
 * worker thread, which opens the database, loads the login data and gets the web service client
 * into shared fields. It then compresses and posts each pending image one at a time, in a blocking
 * way. Only when every matching image counts as sent does it post the order request,
 * asynchronously. The Actions constants name each broadcast stage, and the Extras constants name
 * the keys of the success broadcast.
 */
package sas.sipremcol.co.sol.services.intent

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.quality
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import sas.sipremcol.co.sol.database.AppDatabaseManager
import sas.sipremcol.co.sol.modelsOLD.data.DatosLogin
import sas.sipremcol.co.sol.modelsOLD.data.PeticionOrden
import sas.sipremcol.co.sol.modelsOLD.data.Posicion
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.Mensaje
import sas.sipremcol.co.sol.utils.Constantes
import sas.sipremcol.co.sol.utils.EnviarImagen
import sas.sipremcol.co.sol.webService.SipremWebService
import sas.sipremcol.co.sol.webService.WebServiceInstance
import timber.log.Timber

/**
 * Each intent is handled on a single background thread, so runs of execute never overlap.
 */
class SendRequestOrdersIntentService
    : IntentService(SendRequestOrdersIntentService::class.simpleName) {
    // These three fields start as null and are filled by execute before any other method reads
    // them, so the order of steps in execute matters.
    private var appDatabaseManager: AppDatabaseManager? = null
    private var sipremWebService: SipremWebService? = null
    private var datosLogin: DatosLogin? = null
    // A null intent is ignored and nothing is broadcast.
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            execute(intent)
        }
    }

    private fun execute(intent: Intent) {
        // runBlocking is needed because Compressor.compress is a suspend function, and it keeps
        // the worker thread busy until all uploads finish.
        runBlocking {
            appDatabaseManager = AppDatabaseManager(applicationContext)
            datosLogin = appDatabaseManager!!.datosLogin
            sipremWebService = WebServiceInstance.getWebService("SendRequestOrderIntentService")
            val extras = intent.extras
            sendRequestOrders(extras)
        }
    }

    // Counts images already marked "enviada" as sent without uploading them again. For example,
    // with three "PO" images, one already sent and one new upload that succeeds, the count is 2 of
    // 3, so ARE_IMAGES_TO_SENT is broadcast and the order data is not posted.
    private suspend fun sendRequestOrders(bundle: Bundle?) {
        // Enviar broadcast de que se inició el proceso
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent(Actions.START_SEND_IMAGES))
        // The extras bundle must be present. The five strings are only dereferenced when an unsent
        // image is reached, and a missing one throws there.
        val numMedidorMarca = bundle!!.getString("num_med_marca")
        val nic = bundle.getString("nic")
        val nicRef = bundle.getString("nic_ref")
        val direccion = bundle.getString("direccion")
        val direccionRef = bundle.getString("direccion_ref")
        // Bundle.getDouble returns 0.0 when the key is absent.
        val latitud = bundle.getDouble("latitud")
        val longitud = bundle.getDouble("longitud")
        // The "irregularidades" extra must be present, because casting null to ArrayList throws.
        val irregularidades = bundle.getSerializable("irregularidades") as ArrayList<*>
        val imagenes = appDatabaseManager!!
                .getImagenes("paso = ?",
                        arrayOf("PO"))
        // Collects the saved timestamp of every matching image, sent or not, so the order can
        // reference all of them.
        val fechasImagenes = ArrayList<String>()
        var imagenesEnviadas = 0
        for (imagen in imagenes) {
            fechasImagenes.add(imagen.fechaGuardada)
            if (imagen.estado == "enviada") {
                imagenesEnviadas++
                continue
            }
            val file = File(imagen.ruta)
            val fileImagenComprimida = try {
                // Starts from the library's default constraints and then sets JPEG quality to 40.
                Compressor.compress(applicationContext, file) {
                    default()
                    quality(40)
                }
            } catch (e: OutOfMemoryError) {
                Timber.e("Error al comprimir imagen OutOfMemoryError")
                file
            } catch (e: Exception) {
                e.printStackTrace()
                file
            }
            if (subirImagen(fileImagenComprimida.absolutePath,
                            imagen.fechaGuardada, datosLogin!!.usuario.toString(),
                            datosLogin!!.empresa,
                            numMedidorMarca!!, nic!!, nicRef!!, direccion!!, direccionRef!!)) {
                // Saving the new state lets a later run skip this image and count it as sent.
                imagen.estado = "enviada"
                imagen.update()
                imagenesEnviadas++
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(Intent(Actions.ONE_IMAGE_SEND_SUCCESS))
            }
        }
        Timber.e("Images sent size %s", imagenesEnviadas)
        Timber.e("Images size %s", imagenes.size)
        // With no matching images both counts are 0, so the order data is posted straight away.
        if (imagenesEnviadas < imagenes.size) {
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent(Actions.ARE_IMAGES_TO_SENT))
        } else {
            enviarDatos(numMedidorMarca,
                    nic, nicRef, direccion, direccionRef, irregularidades, fechasImagenes,
                    latitud,
                    longitud)
        }
    }

    // Posts one image as a multipart form together with the order fields, using a blocking call.
    // It returns true only for a successful response whose body is exactly "ok". Every reply or
    // exception is also written to the database as a sent-package log entry with the current time.
    private fun subirImagen(ruta: String, timeStamp: String, tecnico: String,
                            empresa: String,
                            numMedidor: String,
                            nic: String, nicReferencia: String, direccion: String, direccionReferencia: String): Boolean {
        val file = File(ruta)
        // The type from getTipo becomes the part's media type, and toMediaTypeOrNull gives null
        // when it cannot be parsed.
        val tipo = EnviarImagen.getTipo(file.path)

        // Se crea el interceptor especificando su nivel
        val logging = HttpLoggingInterceptor { Timber.v(it) }
        logging.level = HttpLoggingInterceptor.Level.BODY
        // A new client is built on each call, carrying the authorization interceptor and full body
        // logging through Timber.
        val client = OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(WebServiceInstance.getAuthorizationInterceptor())
                .build()

        val foto: RequestBody = file.asRequestBody(tipo.toMediaTypeOrNull())
        val requestBody: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("tecnico", tecnico)
                .addFormDataPart("empresa", empresa)
                .addFormDataPart("num_medidor", numMedidor)
                .addFormDataPart("nic", nic)
                .addFormDataPart("nic_ref", nicReferencia)
                .addFormDataPart(
                        "direccion",
                        direccion)
                .addFormDataPart("direccion_ref",
                        direccionReferencia)
                .addFormDataPart("timestamp", timeStamp)
                .addFormDataPart("imagen", "imagen", foto)
                .build()
        val request = Request.Builder()
                .url(Constantes.getBaseUrl() + "webservice_off/upload_images_peticion_orden.php")
                .post(requestBody)
                .build()
        try {
            val response = client.newCall(request).execute()
            if (response.isSuccessful && response.body != null) {
                // string() reads the whole body, so the body can be read only once here.
                val message = response.body!!.string()
                val mensaje = "PETICIÓN: Se envió img, timestamp: " + timeStamp + ", server retornó: " + message
                appDatabaseManager!!.insertarPaqueteEnviado(mensaje,
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
                if (message == "ok") {
                    return true
                }
            }
            response.close()
        } catch (e: Exception) {
            e.printStackTrace()
            val mensaje = "PETICIÓN: Falló envío img, timestamp: " + timeStamp + ", error: " + e.javaClass + " - " + e.message
            appDatabaseManager!!.insertarPaqueteEnviado(mensaje,
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
        }
        return false
    }

    // Builds a PeticionOrden from the intent values, the image timestamps, the current date and
    // time, the position and the login data, and then posts it asynchronously. The reply is
    // reported only by broadcasts.
    private fun enviarDatos(numMedidorMarca: String?,
                            nic: String?, nicReferencia: String?, direccion: String?, direccionReferencia: String?,
                            irregularidades: ArrayList<*>, timeStampImages: ArrayList<String>,
                            latitud: Double,
                            longitud: Double) {
        Timber.v("enviarDatos Método iniciado")
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent(Actions.START_SEND_REQUEST_DATA))
        val peticionOrden = PeticionOrden()
        peticionOrden.numMedidorMarca = numMedidorMarca
        peticionOrden.nic = nic
        peticionOrden.nicReferencia = nicReferencia
        peticionOrden.direccion = direccion
        peticionOrden.direccionReferencia = direccionReferencia
        // The cast is unchecked, so the list elements are not checked against the model's element
        // type.
        peticionOrden.tipoIrregularidades = irregularidades as ArrayList<Any?>
        peticionOrden.timeStampsImagenes = timeStampImages
        // Date and time come from two separate Date() calls, so they can differ slightly across a
        // second boundary.
        val fecha: String =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val hora: String =
                SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
        peticionOrden.fecha = fecha
        peticionOrden.hora = hora
        peticionOrden.posicion = Posicion(latitud, longitud)
        // Reads the login data from the database again instead of using the field set in execute.
        val datosLogin = appDatabaseManager!!.datosLogin
        peticionOrden.usuario = datosLogin.usuario
        peticionOrden.empresa = datosLogin.empresa

        // Se le pide al servidor generar la orden
        val callGenerarOrden = sipremWebService!!.pedirGenerarOrden(peticionOrden)
        // enqueue returns at once, so onHandleIntent can finish before the reply arrives. The
        // callbacks therefore broadcast through applicationContext.
        callGenerarOrden.enqueue(object : Callback<Mensaje?> {
            override fun onResponse(call: Call<Mensaje?>, response: Response<Mensaje?>) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // A reply of "ok" marks the request with estado 1 and the server id, and
                        // sends the whole object in the success broadcast.
                        if (responseBody.mensaje == "ok") {
                            Timber.v("enviarDatos:onResponse: Retornado ok")
                            peticionOrden.idServer = responseBody.id.toLong()
                            peticionOrden.estado = 1
                            val okay = Intent(Actions.END_SEND_REQUEST_DATA_OK)
                            okay.putExtra(Extras.PETICION, peticionOrden)
                            LocalBroadcastManager.getInstance(applicationContext)
                                    .sendBroadcast(okay)
                        } else if (responseBody.mensaje == "existe_nic") {
                            Timber.v("enviarDatos:onResponse: Retornado ok y existe_nic")
                            peticionOrden.idServer = responseBody.id.toLong()
                            peticionOrden.estado = 6
                            val okay = Intent(Actions.END_SEND_REQUEST_DATA_OK)
                            okay.putExtra(Extras.PETICION, peticionOrden)
                            okay.putExtra(Extras.NIC_EXISTE, true)
                            LocalBroadcastManager.getInstance(applicationContext)
                                    .sendBroadcast(okay)
                        } else {
                            LocalBroadcastManager.getInstance(applicationContext)
                                    .sendBroadcast(Intent(Actions.END_SEND_REQUEST_DATA_FAIL))
                        }
                    }
                } else {
                    LocalBroadcastManager.getInstance(applicationContext)
                            .sendBroadcast(Intent(Actions.END_SEND_REQUEST_DATA_FAIL))
                }
            }

            override fun onFailure(call: Call<Mensaje?>, t: Throwable) {
                t.printStackTrace()
                LocalBroadcastManager
                        .getInstance(applicationContext)
                        .sendBroadcast(Intent(Actions.END_SEND_REQUEST_DATA_FAIL))
            }
        })
    }

    // Extra keys carried by the END_SEND_REQUEST_DATA_OK broadcast. PETICION holds the updated
    // PeticionOrden, and NIC_EXISTE is set only for "existe_nic".
    interface Extras {
        companion object {
            const val PETICION = "peticion"
            const val NIC_EXISTE = "nic_existe"
        }
    }

    // Broadcast actions in the order they can occur. START_SEND_IMAGES comes first, then
    // ONE_IMAGE_SEND_SUCCESS for each upload. After that comes either ARE_IMAGES_TO_SENT, or
    // START_SEND_REQUEST_DATA followed by the OK or FAIL end action.
    interface Actions {
        companion object {
            const val START_SEND_IMAGES = "SendRequestOrdersIntentService.INICIO_ENVIO_IMAGENES"
            const val ARE_IMAGES_TO_SENT = "SendRequestOrdersIntentService.FALTARON_IMAGENES_POR_ENVIAR"
            const val ONE_IMAGE_SEND_SUCCESS = "SendRequestOrdersIntentService.ENVIO_DE_UNA_IMAGEN_EXITOSO"
            const val START_SEND_REQUEST_DATA = "SendRequestOrdersIntentService.INICIO_ENVIO_DATOS_PETICION"
            const val END_SEND_REQUEST_DATA_OK = "SendRequestOrdersIntentService.FIN_ENVIO_DATOS_PETICION_OKAY"
            const val END_SEND_REQUEST_DATA_FAIL = "SendRequestOrdersIntentService.FIN_ENVIO_DATOS_PETICION_FAIL"
        }
    }
}
