/*
 * Posts one file as a multipart form to the upload endpoint and reports whether the server
 * accepted it. Network errors are not caught here; they are thrown to the caller. A new OkHttp
 * client with the authorization interceptor is built on every call.
 */
package sas.sipremcol.co.sol.utils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sas.sipremcol.co.sol.webService.WebServiceInstance;

public class EnviadorArchivos {

    /**
     * Sube un archivo (base de datos o registro) a webservice_off/upload_file.php con los campos
     * nombre y fecha. Devuelve true cuando el servidor responde exactamente "ok".
     */
    public static boolean uploadFile(String rutaArchivo, String nombre, String fecha) throws IOException {
        File archivo = new File(rutaArchivo);
        // The file part is sent as application/octet-stream whatever the file holds, named after
        // the last segment of the path.
        RequestBody cuerpo = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("nombre", nombre)
                .addFormDataPart("fecha", fecha)
                .addFormDataPart("archivo", archivo.getName(),
                        RequestBody.create(archivo, MediaType.parse("application/octet-stream")))
                .build();
        OkHttpClient cliente = new OkHttpClient.Builder()
                .addInterceptor(WebServiceInstance.getAuthorizationInterceptor())
                .build();
        Request peticion = new Request.Builder()
                .url(Constantes.getBaseUrl() + "webservice_off/upload_file.php")
                .post(cuerpo)
                .build();
        try (Response respuesta = cliente.newCall(peticion).execute()) {
            ResponseBody texto = respuesta.body();
            // An empty body, a non-2xx status or any text other than exactly "ok" gives false; the
            // response is closed when the block ends.
            return respuesta.isSuccessful() && texto != null && texto.string().equals("ok");
        }
    }
}
