/*
 * Sends diagnostic data to the server in response to one of three intent actions: the list of
 * stored image names, the local database file or the log file. onHandleIntent creates the web
 * service client and dispatches on the action. The database and log uploads each start their own
 * thread that first posts an error-report record and then uploads the file, with both uploads
 * built around a date and time stamp. The image list is posted asynchronously through a Retrofit
 * callback.
 */
package sas.sipremcol.co.sol.services.intent;

import android.app.IntentService;
import android.content.Intent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.Mensaje;
import sas.sipremcol.co.sol.utils.EnviadorArchivos;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.webService.SipremWebService;
import sas.sipremcol.co.sol.webService.WebServiceInstance;

import timber.log.Timber;

public class AtenderAccionIntentService extends IntentService {
    /**
     * Reassigned at the start of every onHandleIntent call, so each action and the threads it
     * starts use the client created for that intent.
     */
    private SipremWebService sipremWebService;
    /**
     * Incident type passed in three argument slots of the log error report; the database report
     * uses tipoIncidenciaEnvioBD the same way.
     */
    private final String tipoIncidenciaEnvioLog = "EnvioLog";
    public static final String tipoIncidenciaEnvioBD = "EnvioBD";


    /**
     * The name passed to IntentService names the worker thread that runs onHandleIntent.
     */
    public AtenderAccionIntentService() {
        super("AtenderAccionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //inicializando el web service
        sipremWebService = WebServiceInstance.getWebService("");

        if (intent != null) {

            String action = intent.getAction();

            // An action that matches none of the three constants does nothing.
            switch (action) {
                case ACCION_ENVIAR_LISTA_IMAGENES:
                    enviarListaImagenes();
                    break;
                case ACCION_FIN_ENVIAR_BD:
                    enviarBaseDeDatos();
                    break;
                case ACCION_ENVIAR_LOGS:
                    enviarLogs();
                    break;

            }
        }
    }

    //esta para envio de fotos
    private static final String ACCION_ENVIAR_LISTA_IMAGENES = "com.ejemplo.dev.contador.manipularimagen.services.extra.ACCION_ENVIAR_LISTA_IMAGENES";
    /**
     * Callers must set exactly these action strings on the intent for onHandleIntent to dispatch
     * to a method.
     */
    private static final String ACCION_FIN_ENVIAR_BD = "com.ejemplo.dev.contador.manipularimagen.services.extra.ACCION_FIN_ENVIAR_BD";
    private static final String ACCION_ENVIAR_LOGS = "com.ejemplo.dev.contador.manipularimagen.services.extra.ACCION_ENVIAR_LOGS";

    //enviando base de datos locales hacia servidor
    private void enviarBaseDeDatos() {
        // The work runs on a separate thread, so onHandleIntent returns without waiting for the
        // report or the upload to finish.
        Thread temp = new Thread() {
            public void run() {
                try {
                    //obteniendo fecha y hora actual
                    String DATE_FORMAT_NOW = "yyyy-MM-dd";
                    // At 14:05 this yields the date part followed by "_14-05", and the same stamp
                    // is used in the report name and in the upload call.
                    String fechaActual = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.getDefault()).format(new Date())
                            + "_"
                            + new SimpleDateFormat("HH-mm", Locale.getDefault()).format(new Date());


                    //obteniendo el nombre del usuario logueado en el sistema
                    String usuario = ManagerLogin.getUsuarioLogueado(getApplicationContext());
                    // The report name is the user and the stamp joined by "_", and the same user
                    // and stamp are passed to uploadFile.
                    String contrata = ManagerLogin.getEmpresa(getApplicationContext());


                    //enviar peticion con info de BD a enviar
                    Mensaje response = sipremWebService.enviarInformeError("setReporteError", usuario + "_" + fechaActual, tipoIncidenciaEnvioBD, fechaActual, usuario, contrata, tipoIncidenciaEnvioBD, 99, tipoIncidenciaEnvioBD).execute().body();

                    //enviando el archivo de la base de datos al servidor
                    EnviadorArchivos.uploadFile(getDatabasePath(DatabaseInstancesHelper.DATABASE_NAME).getPath(), usuario, fechaActual);


                } catch (IOException e) {
                    // An IOException from the report request lands here before uploadFile runs, so
                    // a failed report also skips the database upload, and the error is only
                    // printed.
                    e.printStackTrace();
                }
            }
        };
        temp.start();

    }

    //enviar lista de fotos
    private void enviarListaImagenes() {

        // The image list is read from the local database as a single string and sent as-is.
        AppDatabaseManager databaseManager = new AppDatabaseManager(this);
        String listaImagenes = databaseManager.getCadenaListaImagenes();

        //obteniendo fecha y hora actual
        String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
        String fecha = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.getDefault()).format(new Date());

        //obteniendo el nombre del usuario logueado en el sistema
        String usuario = ManagerLogin.getUsuarioLogueado(this);
        String contrata = ManagerLogin.getEmpresa(this);

        Timber.tag("AtenderAccion").v("datos a enviar, listaImagenes: " + listaImagenes + " fecha: " + fecha + " usuario: " + usuario + " contrata: " + contrata);
        // enqueue returns at once, so onHandleIntent can finish before the server answers; on
        // Android, Retrofit delivers the callback on the main thread.
        sipremWebService.enviarListaDeImagenes("listaImagenes", contrata, listaImagenes, usuario, fecha).enqueue(new Callback<Mensaje>() {
            @Override
            public void onResponse(Call<Mensaje> call, Response<Mensaje> response) {
                // The body message is logged only for 2xx responses, while the raw response below
                // is logged in every case.
                if (response.isSuccessful()) {
                    Timber.e("enviarListaImagenes %s", response.body().getMensaje());
                }
                Timber.e("enviarListaImagenes raw %s", response.raw());
            }

            @Override
            public void onFailure(Call<Mensaje> call, Throwable t) {
                // A network failure is only printed and the image list is not resent.
                t.printStackTrace();
            }
        });
    }

    //enviar archivo de logs
    private void enviarLogs() {
        Thread temp = new Thread() {

            public void run() {
                try {
                    //obteniendo fecha y hora actual
                    String DATE_FORMAT_NOW = "yyyy-MM-dd";
                    String fechaActual = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.getDefault()).format(new Date())
                            + "_"
                            + new SimpleDateFormat("HH-mm", Locale.getDefault()).format(new Date());

                    //obteniendo el nombre del usuario logueado en el sistema
                    String usuario = ManagerLogin.getUsuarioLogueado(getApplicationContext());
                    // Mirrors the database upload but prefixes "LOG_" to both the report name and
                    // the user argument of uploadFile, so the two kinds of upload carry different
                    // names.
                    String contrata = ManagerLogin.getEmpresa(getApplicationContext());

                    //enviar peticion con info del log a enviar
                    Mensaje response = sipremWebService.enviarInformeError("setReporteError", "LOG_" + usuario + "_" + fechaActual, tipoIncidenciaEnvioLog, fechaActual, usuario, contrata, tipoIncidenciaEnvioLog, 77, tipoIncidenciaEnvioLog).execute().body();

                    //enviando el archivo de logs al servidor
                    EnviadorArchivos.uploadFile("data/data/sas.sipremcol.co.sol/files/logs.txt", "LOG_" + usuario, fechaActual);


                } catch (IOException e) {
                    // As in the database upload, a failed report request skips the log file
                    // upload.
                    e.printStackTrace();
                }
            }
        };
        temp.start();

    }


}
