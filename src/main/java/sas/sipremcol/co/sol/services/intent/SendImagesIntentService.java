/*
 * This class runs on the IntentService worker thread, so the blocking OkHttp calls are allowed
 * here, and intents are handled one at a time. onHandleIntent reads the logged-in user and company
 * once and builds one client carrying the authorization interceptor. It then walks the images
 * still marked no_enviada and hands each one to subirImagen. Each image is marked and saved on its
 * own, so a failed upload leaves only that image pending for a later run. Listeners get one local
 * broadcast for each image that changes state.
 */
package sas.sipremcol.co.sol.services.intent;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.modelsOLD.images.Imagen;
import sas.sipremcol.co.sol.utils.Constantes;
import sas.sipremcol.co.sol.utils.EnviarImagen;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.webService.WebServiceInstance;

import timber.log.Timber;

/**
 * Sube al servidor las fotos y firmas de las actas que aun no se han enviado (estado no_enviada)
 * y marca cada una que el servidor acepta como enviada_y_enviada, el estado que las pantallas
 * toman por enviado.
 */
public class SendImagesIntentService extends IntentService {

    public SendImagesIntentService() {
        super("SendImagesIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action does nothing.
        if (intent == null || !"sas.sipremcol.co.sol.services.action.RUN_SERVICE_IMAGES".equals(intent.getAction())) {
            return;
        }
        AppDatabaseManager appDatabaseManager = new AppDatabaseManager(this);
        String usuario = ManagerLogin.getUsuarioLogueado(this);
        String empresa = ManagerLogin.getEmpresa(this);
        OkHttpClient cliente = new OkHttpClient.Builder()
                .addInterceptor(WebServiceInstance.getAuthorizationInterceptor())
                .build();

        // The query selects by estado alone, so images from every order go out in the same pass;
        // an image whose upload fails keeps no_enviada and is tried again on a later run.
        for (Imagen imagen : appDatabaseManager.getImagenes("estado = ?", new String[]{"no_enviada"})) {
            if (subirImagen(cliente, imagen, usuario, empresa)) {
                imagen.setEstado("enviada_y_enviada");
                // The new state is stored before listeners are told, one broadcast per accepted
                // image.
                imagen.update();
                //aviso a las listas de imagenes que se actualicen
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("com.example.contador.manipularimagen.services.extra.ACCION_ACTUALIZAR_LISTA_IMAGENES"));
            }
        }
    }

    /**
     * Envia una imagen a webservice_off/upload_images.php; true cuando el servidor responde
     * exactamente "ok".
     */
    private boolean subirImagen(OkHttpClient cliente, Imagen imagen, String usuario, String empresa) {
        // The file part takes its file name from the last segment of the path and its MIME type
        // from EnviarImagen.getTipo; the text fields tie the upload to the user, company, order
        // and image name.
        File archivo = new File(imagen.getRuta());
        RequestBody cuerpo = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("tecnico", usuario)
                .addFormDataPart("empresa", empresa)
                .addFormDataPart("orden", imagen.getNumOrden())
                .addFormDataPart("nombre", imagen.getNombre())
                .addFormDataPart("imagen", archivo.getName(),
                        RequestBody.create(archivo, MediaType.parse(EnviarImagen.getTipo(archivo.getPath()))))
                .build();
        Request peticion = new Request.Builder()
                .url(Constantes.getBaseUrl() + "webservice_off/upload_images.php")
                .post(cuerpo)
                .build();
        // try-with-resources closes the response, and with it the connection, once the body has
        // been read.
        try (Response respuesta = cliente.newCall(peticion).execute()) {
            ResponseBody texto = respuesta.body();
            // A missing body counts as an empty message, which can never equal "ok".
            String mensaje = texto != null ? texto.string() : "";
            Timber.tag("SendImages").i("Imagen %s de la orden %s, servidor: %s", imagen.getNombre(), imagen.getNumOrden(), mensaje);
            // The call needs both a 2xx status and a body of exactly "ok". A body of "OK", or "ok"
            // followed by a newline, returns false and keeps the image as no_enviada.
            return respuesta.isSuccessful() && mensaje.equals("ok");
        } catch (IOException e) {
            // A network failure is logged with the file path and returned as false, so the loop
            // goes on with the next image.
            Timber.tag("SendImages").e(e, "Fallo el envio de %s", imagen.getRuta());
            return false;
        }
    }
}
