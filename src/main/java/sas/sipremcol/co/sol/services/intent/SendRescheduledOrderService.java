/*
 * onHandleIntent copies every estado 0 row of the rescheduled-orders table into a JSON array, one
 * string property per column. It keeps the row ids in the same order. The whole array goes out in
 * one request, and only an "ok" reply marks those ids as estado 1. Rows added after the query are
 * never touched, because the updates go by id. Nothing is sent when there are no pending rows, and
 * a failed call leaves every row at 0 for the next run.
 */
package sas.sipremcol.co.sol.services.intent;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.Mensaje;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.webService.WebServiceInstance;

import timber.log.Timber;

/**
 * Envia al servidor las ordenes reprogramadas que aun no se han enviado (estado 0) como filas de
 * la tabla ordenes_reprogramadas, y las marca enviadas (estado 1) cuando el servidor responde ok.
 */
public class SendRescheduledOrderService extends IntentService {

    public SendRescheduledOrderService() {
        super("SendRescheduledOrderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES_REPROGRAMADAS".equals(intent.getAction())) {
            return;
        }
        AppDatabaseManager appDatabaseManager = new AppDatabaseManager(this);

        //cada fila con los nombres de columna de la tabla
        JsonArray filas = new JsonArray();
        ArrayList<String> ids = new ArrayList<>();
        // The cursor is closed by try-with-resources before any network call is made.
        try (Cursor c = appDatabaseManager.realizarQuery("SELECT * FROM " + DatabaseInstancesHelper.TABLE_ORDENES_REPROGRAMADAS + " WHERE estado = ?", new String[]{"0"})) {
            while (c.moveToNext()) {
                JsonObject fila = new JsonObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // c.getString turns every value into text, so numbers go out as JSON strings,
                    // and Gson stores a NULL column as JSON null.
                    fila.addProperty(c.getColumnName(i), c.getString(i));
                }
                filas.add(fila);
                // The table must have an id column; getColumnIndexOrThrow throws otherwise.
                ids.add(c.getString(c.getColumnIndexOrThrow("id")));
            }
        }
        if (ids.isEmpty()) {
            return;
        }

        try {
            // The JSON text is URL-encoded as UTF-8 before it is passed as a parameter; for
            // example, a space becomes "+".
            Mensaje mensaje = WebServiceInstance.getWebService("SendRescheduledOrderService")
                    .enviarTabla("enviarTabla", "insert", URLEncoder.encode(filas.toString(), "UTF-8"),
                            DatabaseInstancesHelper.TABLE_ORDENES_REPROGRAMADAS, ManagerLogin.getEmpresa(this))
                    .execute().body();
            Timber.tag("SendRescheduled").i("Respuesta: %s", mensaje != null ? mensaje.getMensaje() : null);
            // A null body or any message other than "ok" leaves every row at estado 0.
            if (mensaje != null && "ok".equals(mensaje.getMensaje())) {
                for (String id : ids) {
                    // One UPDATE per collected id, so exactly the rows that were sent are marked.
                    appDatabaseManager.ejecutarSQL("UPDATE " + DatabaseInstancesHelper.TABLE_ORDENES_REPROGRAMADAS + " SET estado = 1 WHERE id = ?", new String[]{id});
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here; the rows stay pending.
            Timber.tag("SendRescheduled").e(e, "Fallo el envio de las ordenes reprogramadas");
        }
    }
}
