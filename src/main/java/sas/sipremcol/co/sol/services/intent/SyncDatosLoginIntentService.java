/*
 * onHandleIntent broadcasts the start of the sync, then asks the web service for every table of
 * the user and company taken from the intent extras. On an "ok" reply that carries tables, it
 * hands them to guardar and broadcasts success. A bad reply, an IOException or an SQLException
 * falls through to the error broadcast instead. guardar does all its deletes, inserts and the
 * login row in one transaction, so a failure at any point rolls every change back.
 */
package sas.sipremcol.co.sol.services.intent;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.RespuestaPedirTablasSipremOff;
import sas.sipremcol.co.sol.webService.WebServiceInstance;

import timber.log.Timber;

/**
 * Sincronizacion al iniciar sesion: descarga del servidor las tablas del tecnico, reemplaza con
 * ellas las de la base local y registra el inicio de sesion en la tabla login, todo en una
 * transaccion; luego avisa a LoginActivity si termino bien o con error.
 */
public class SyncDatosLoginIntentService extends IntentService {

    public SyncDatosLoginIntentService() {
        super("SyncDatosLoginIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"com.ejemplo.autor.contador.manipularimagen.services.extra.RUN_SYNC".equals(intent.getAction())) {
            return;
        }
        avisar("com.ejemplo.autor.contador.manipularimagen.services.extra.INICIO_SYNC");
        String usuario = intent.getStringExtra("usuario");
        String empresa = intent.getStringExtra("empresa");
        try {
            RespuestaPedirTablasSipremOff respuesta = WebServiceInstance.getWebService("SyncDatosLoginIntentService")
                    .pedirTodasLasTablasSipremOff(usuario, empresa).execute().body();
            // All three conditions must hold; a reply of "ok" without tablas is treated as an
            // error.
            if (respuesta != null && "ok".equals(respuesta.getMensaje()) && respuesta.getTablas() != null) {
                guardar(respuesta.getTablas(), intent);
                avisar("com.ejemplo.autor.contador.manipularimagen.services.extra.FIN_EXITOSO_SYNC");
                // Returning here skips the error broadcast below.
                return;
            }
            Timber.tag("SyncDatosLogin").e("Respuesta: %s", respuesta != null ? respuesta.getMensaje() : null);
        } catch (IOException | SQLException e) {
            Timber.tag("SyncDatosLogin").e(e, "Fallo la sincronizacion");
        }
        // Reached both for a rejected reply and for a caught exception.
        avisar("com.ejemplo.autor.contador.manipularimagen.services.extra.ERROR_SYNC");
    }

    /**
     * Reemplaza cada tabla recibida por sus filas, conservando las ordenes ejecutadas que aun no
     * se han enviado (ESTADO2 3), y registra el inicio de sesion.
     */
    private void guardar(Map<String, List<Map<String, String>>> tablas, Intent intent) {
        // All deletes and inserts share this one transaction. If any step throws, endTransaction
        // runs without setTransactionSuccessful, and the local tables come back exactly as they
        // were.
        SQLiteDatabase db = new AppDatabaseManager(this).abrirEnModoEscritura();
        db.beginTransaction();
        try {
            for (Map.Entry<String, List<Map<String, String>>> tabla : tablas.entrySet()) {
                boolean esOrdenes = tabla.getKey().equals(DatabaseInstancesHelper.TABLE_OPEN_ORDENES);
                // Every other table is emptied completely, while open_ordenes keeps its ESTADO2 3
                // rows. For example, local orders with ESTADO2 1, 2 and 3 leave only the order
                // with 3 behind.
                db.delete(tabla.getKey(), esOrdenes ? "ESTADO2 != 3" : null, null);
                for (Map<String, String> fila : tabla.getValue()) {
                    // An incoming order is skipped when its NUM_OS is already present, whether
                    // from a kept local row or an earlier row of the same reply. So the local copy
                    // wins and NUM_OS stays unique.
                    if (esOrdenes && DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + DatabaseInstancesHelper.TABLE_OPEN_ORDENES
                            + " WHERE NUM_OS = ?", new String[]{fila.get("NUM_OS")}) > 0) {
                        continue;
                    }
                    ContentValues valores = new ContentValues();
                    // Column names come straight from the reply, so they must match the local
                    // table's columns; otherwise insertOrThrow throws and the whole sync rolls
                    // back.
                    for (Map.Entry<String, String> columna : fila.entrySet()) {
                        valores.put(columna.getKey(), columna.getValue());
                    }
                    db.insertOrThrow(tabla.getKey(), null, valores);
                }
            }

            // One Date feeds both fields, so fecha and hora describe the same instant. fecha is
            // yyyy-MM-dd, the form that ManagerLogin.estaLogueadoHoy compares against.
            Date ahora = new Date();
            ContentValues login = new ContentValues();
            login.put("usuario", intent.getStringExtra("usuario"));
            login.put("pass", intent.getStringExtra("pass"));
            login.put("empresa", intent.getStringExtra("empresa"));
            login.put("fecha", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ahora));
            login.put("hora", new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(ahora));
            // estado and estado_login default to 0 when the intent does not carry them.
            login.put("estado", intent.getIntExtra("estado", 0));
            login.put("estado_login", intent.getIntExtra("estado_login", 0));
            // The login row sits inside the same transaction, so it is written only if the table
            // refresh succeeds.
            db.insertOrThrow(DatabaseInstancesHelper.TABLE_LOGIN, null, login);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A local broadcast, so only receivers registered in this process get it.
     */
    private void avisar(String accion) {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(accion));
    }
}
