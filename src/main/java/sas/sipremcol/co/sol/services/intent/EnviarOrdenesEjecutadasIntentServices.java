/*
 * Runs as a foreground service that collects locally finished work orders, serializes them into
 * one package, posts it to the server, and marks the orders as sent when the reply message is
 * "ok". onHandleIntent broadcasts the start, shows the upload notification and calls
 * sendPackageOfOrders. That method stamps dateSent, builds the package through
 * getPaqueteOrdenesRealizadas, and logs both the outgoing JSON and the reply in the database under
 * the same stamp. getInfoDeOrden turns the rows of every table tied to an order into SQL
 * fragments, "SET ... WHERE ..." for two tables and "(v1, v2), (...)" value lists for the rest.
 * Local broadcasts announce the start, the list refresh and the end of the run.
 */
package sas.sipremcol.co.sol.services.intent;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;
import sas.sipremcol.co.sol.modelsOLD.enviodatos.enviarordenesrealizadas.DatosOrden;
import sas.sipremcol.co.sol.modelsOLD.enviodatos.enviarordenesrealizadas.DatosTabla;
import sas.sipremcol.co.sol.modelsOLD.enviodatos.enviarordenesrealizadas.PaqueteOrdenesRealizadas;
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.Mensaje;
import sas.sipremcol.co.sol.modelsOLD.open.OpenOrdenes;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.webService.SipremWebService;
import sas.sipremcol.co.sol.webService.WebServiceInstance;

import timber.log.Timber;

/**
 * Servicio en primer plano que envia las ordenes ejecutadas al servidor
 * <p>
 * Al iniciarse consulta la base de datos en busca de ordenes cerradas aun no enviadas al servidor, las empaqueta y
 * crea un paquete para enviarlas
 */
public class EnviarOrdenesEjecutadasIntentServices extends IntentService {

    /**
     * Created in onHandleIntent before sendPackageOfOrders runs; every helper below reads it and
     * depends on that assignment having happened first.
     */
    private AppDatabaseManager appDatabaseManager;
    /**
     * One timestamp per run, shared by the package sent to the server and by every database record
     * of that send, so the request and its reply can be matched.
     */
    private String dateSent = "";

    public EnviarOrdenesEjecutadasIntentServices() {
        super("EnviarOrdenesEjecutadasIntentServices");
    }

    //inicio del servicio
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored, with no broadcast and no foreground notification.
        if (intent == null) {
            return;
        }

        //si la accion es la de enviar las ordenes
        if ("sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES".equals(intent.getAction())) {
            //indicar que se inicia el envio de ordenes
            Intent localIntent = new Intent("com.ejemplo.dev.contador.manipularimagen.services.extra.INICIO_ENVIAR_ORDENES");
            // Sent before any database or network work, so listeners learn a run has started even
            // if it later fails.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(localIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel id here must match the one created below, or the notification has no
            // channel on Android O and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "sas.sipremcol.co.sol.idchannlenoti");
            appDatabaseManager = new AppDatabaseManager(this);

            //configurando el texto de la notificacion y su icono
            builder.setSmallIcon(android.R.drawable.stat_sys_upload);
            builder.setContentTitle("Enviando datos");
            builder.setContentText("Procesando ...");

            //A partir de Android Oreo, se debe implementar la lógica de los
            // canales de notificaición.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later the channel must exist before startForeground posts the
                // notification.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel("sas.sipremcol.co.sol.idchannlenoti", "Notificaciones de Siprem Sol", importance);
                notificationChannel.setDescription("Notificaciones de Siprem Sol");
                notificationManager.createNotificationChannel(notificationChannel);
            }


            //apenas entre aqui, configure la notificacion como un foreground ...
            startForeground(333, builder.build());

            //enviando el paquete con las ordenes
            sendPackageOfOrders();
        }
    }

    /**
     * Performs the whole send synchronously on the IntentService worker thread, so the service
     * stays in the foreground until the server answers or the call fails.
     */
    private void sendPackageOfOrders() {
        //consulta para obtener la lista de ordenes listas para ser enviadas
        dateSent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // dateSent must be set before this call because getPaqueteOrdenesRealizadas passes it into
        // the package.
        PaqueteOrdenesRealizadas paquete = getPaqueteOrdenesRealizadas();


        SipremWebService sipremWebService = WebServiceInstance.getWebService("SendOrdersIntentService");
        Gson gson = new Gson();

        //guardando el paquete enviado en la base de datos
        String paqueteAEnviar = gson.toJson(paquete);
        Timber.tag("EnviarOrdenes").i("Json a enviar: ");
        // The outgoing JSON is recorded even when the package holds no orders, so every run leaves
        // a trace keyed by dateSent.
        appDatabaseManager.insertarPaqueteEnviado(paqueteAEnviar, dateSent);

        // With no orders there is no request, but control still reaches the end broadcast below.
        if (!paquete.getDatos().isEmpty()) {
            Call<Mensaje> respuestaEnviar = sipremWebService.enviarPaqueteOrdenesRealizadas(paquete);
            try {
                Timber.tag("EnviarOrdenes").i("Enviar datos pendientes comenzó");

                Response<Mensaje> respuestaConfirmarEnvio = respuestaEnviar.execute();
                Mensaje confirmarEnvioMensaje = respuestaConfirmarEnvio.body();
                String dateReceived = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                String descripcionMensaje = confirmarEnvioMensaje != null ? gson.toJson(confirmarEnvioMensaje) : "Mensaje nulo ";
                // The record reads as the reply JSON (or "Mensaje nulo "), then " - Coddigo " with
                // the HTTP code, then the receive time, for example a null body with code 500
                // yields "Mensaje nulo  - Coddigo 500 - recibido a las ...".
                appDatabaseManager.insertarPaqueteEnviado(descripcionMensaje + " - Coddigo " + respuestaConfirmarEnvio.code() + " - recibido a las " + dateReceived, dateSent);
                if (confirmarEnvioMensaje != null) {
                    Timber.e("Recibió respuesta %s", confirmarEnvioMensaje.getMensaje());

                    // Only an exact "ok" marks the orders; any other message leaves them in their
                    // current state.
                    if (confirmarEnvioMensaje.getMensaje().equals("ok")) {
                        //realizar el cambio de estado a las ordenes que han sido enviadas exitosamente
                        for (DatosOrden orden : paquete.getDatos()) {
                            String os = orden.getOrden();
                            // Orders without an id are skipped, so their state is left as it was.
                            if (os != null) {
                                appDatabaseManager.cambiaEstadoOrden(os, 5);
                            }
                        }

                        //enviando intent que le avisa al otro activity que actualice su lista
                        Intent localIntent = new Intent("com.ejemplo.dev.contador.manipularimagen.services.extra.ACTUALIZAR_LISTA");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(localIntent);
                    }
                }
                Timber.tag("EnviarOrdenes").i("Enviar datos pendientes terminó");
            } catch (IOException e) {
                // On a network failure no order changes state, and a failure record with the
                // exception class, its message and the time is stored under the same dateSent.
                e.printStackTrace();
                Timber.e("Enviar datos pendientes fallo " + e.getClass() + " " + e.getMessage());
                String dateReceived = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                //guardando el fallo de la peticion en la base de datos

                appDatabaseManager.insertarPaqueteEnviado("Petición falló, exception: " + e.getClass() + ",  mensaje: " + e.getMessage() + ".  Recibido a las " + dateReceived, dateSent);

            }
        }

        // Sent on every normal return, whether the package was empty, the send failed or the
        // server rejected it, so listeners can end their progress state.
        Intent localIntent = new Intent("com.ejemplo.dev.contador.manipularimagen.services.extra.ACCION_FIN_ENVIAR_ORDENES");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(localIntent);

    }


    /**
     * Crea el paquete de las ordenes que se van a enviar
     */
    private PaqueteOrdenesRealizadas getPaqueteOrdenesRealizadas() {

        // The user and company come from the login session and travel in the package header.
        String usuario = ManagerLogin.getUsuarioLogueado(getApplicationContext());
        String contrata = ManagerLogin.getEmpresa(getApplicationContext());

        //buscando las ordenes que se pueden enviar
        ArrayList<OpenOrdenes> listaOrdenesEnviar = appDatabaseManager.getOrdenesListasParaEnviar();


        //comprobando la lista de datos
        ArrayList<DatosOrden> datosOrdenes = new ArrayList<>();
        for (OpenOrdenes ordenActual : listaOrdenesEnviar) {

            // Only the first matching row is read; with no row the execution date stays an empty
            // string.
            Cursor cursorDigitaServicio = appDatabaseManager.realizarQuery("SELECT ca_f_ejecucion FROM principal WHERE ca_orden=?", new String[]{ordenActual.getNUM_OS()});

            String fechaInstalacion = "";
            if (cursorDigitaServicio.moveToFirst()) {
                fechaInstalacion = cursorDigitaServicio.getString(cursorDigitaServicio.getColumnIndex("ca_f_ejecucion"));
            }


            //obteniendo la clave de la orden
            String clave = "";
            // Likewise the first key row is used, and an order without a key is sent with an empty
            // key.
            Cursor cursorClave = appDatabaseManager.realizarQuery("SELECT clave FROM clave_orden WHERE num_orden = ?", new String[]{ordenActual.getNUM_OS()});

            if (cursorClave.moveToFirst()) {
                clave = cursorClave.getString(cursorClave.getColumnIndex("clave"));
            }

            //creando lista de objetos de cada tabla relacionada con la orden
            ArrayList<DatosTabla> datosTabla = getInfoDeOrden(ordenActual.getNUM_OS());

            // Each order carries its number, batch, execution date, key and the table fragments
            // built by getInfoDeOrden.
            DatosOrden dato = new DatosOrden(ordenActual.getNUM_OS(), ordenActual.getNUM_LOTE(), fechaInstalacion, clave, datosTabla);
            datosOrdenes.add(dato);

            //cerrando cursores de fecha y de clave
            cursorDigitaServicio.close();
            // Both cursors are closed inside the loop, one pair per order.
            cursorClave.close();
        }

        // An empty order list still produces a package, with an empty data list that
        // sendPackageOfOrders checks.
        return new PaqueteOrdenesRealizadas(datosOrdenes, contrata, usuario, dateSent);
    }

    /**
     * Obtiene la información de todas las tablas relacionadas con la orden
     */
    private ArrayList<DatosTabla> getInfoDeOrden(String os) {

        //obteniendo fecha y hora actual
        String DATE_FORMAT_NOW = "yyyy-MM-dd";
        // Used only by the security-answers filter below, which selects rows by today's date
        // instead of by order.
        String fechaActual = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.getDefault()).format(new Date());

        ArrayList<DatosTabla> tablas = new ArrayList<>();

        //aqui se obtiene y empaqueta en update la información propia de la orden
        String[] tablasOrden = {
                DatabaseInstancesHelper.TABLE_OPEN_ORDENES + ":NUM_OS = ?",
                DatabaseInstancesHelper.TABLE_SERIES + ":orden = ?"
        };
        // Each entry is split at ":" into table and condition, so a condition must not itself
        // contain ":" or the text after it is lost.
        for (String s : tablasOrden) {
            String[] param = s.split(":");
            String tabla = param[0];
            String condicion = param[1];
            Cursor c = appDatabaseManager.realizarQuery("SELECT * FROM " + tabla + " WHERE " + condicion, new String[]{os});
            if (c.moveToFirst()) {
                // Each row becomes one fragment, e.g. ESTADO2 "it's", NUM_OS 123 and NUM_LOTE 4
                // give "SET ESTADO2='it''s' WHERE NUM_OS=123 AND NUM_LOTE = 4".
                for (int i = 0; i < c.getCount(); i++) {
                    //definiendo los campos que quiero actualizar
                    String listaJS = tabla.equals("open_ordenes") ? "SET ESTADO2='" + escaparComillas(c.getString(c.getColumnIndex("ESTADO2"))) + "' WHERE NUM_OS=" + c.getLong(c.getColumnIndex("NUM_OS")) + " AND NUM_LOTE = " + c.getLong(c.getColumnIndex("NUM_LOTE")) : "";
                    // The table names are compared with the literals "open_ordenes" and "series";
                    // a table matching neither yields an empty fragment.
                    if (tabla.equals("series")) {
                        listaJS = "SET actalega='" + escaparComillas(c.getString(c.getColumnIndex("actalega"))) + "', orden='" + escaparComillas(c.getString(c.getColumnIndex("orden"))) + "' " + "WHERE id=" + c.getInt(c.getColumnIndex("id"));
                    }
                    tablas.add(new DatosTabla(tabla, listaJS));
                    // Advancing after each row lets the count-bounded loop visit every row exactly
                    // once.
                    c.moveToNext();
                }
            }
            c.close();
        }

        //crear listas de tablas con su respectiva condición para obtener los datos de la tabla insert
        ArrayList<String> tablasInsert = new ArrayList<>();
        // Each entry is "table:condition"; a "?" in the condition is bound to the order number
        // when the table is queried below.
        tablasInsert.add(DatabaseInstancesHelper.TABLE_DATO_MANOOBRA + ":do_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_DATO_MATERIAL + ":dm_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_DATO_MATERIAL_RET + ":orden = ?");

        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_ANOMALIA + ":NUM_OS = ? ");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_CONAPANU + ":NUM_OS = ? ");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_LECTUAPA + ":NUM_OS = ? ");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_NUEVOAPA + ":NUM_OS = ? ");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_NUEVOFLUJOPASOS + ":NUM_OS = ? ");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_OBSERVA + ":NUM_OS = ? ");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_PRECIREL + ":NUM_OS = ? ");
        // The LIMIT 1 suffix rides in the condition text, so only one row is sent for this table
        // and for the other entries that carry it.
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_RESULORD + ":NUM_OS = ? LIMIT 1");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_SCONSTR + ":NUM_OS = ? ");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_TIPOPAGO + ":NUM_OS = ? ");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_VISITA + ":NUM_OS = ? ");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_OPENR_PASOS + ":NUM_OS = ? ");

        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL + ":ca_orden = ? LIMIT 1");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_2 + ":ca_orden = ? LIMIT 1");

        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_CENSO_DATOS + ":ca_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_CENSO_OTROS_DATOS + ":ca_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_CONTROL + ":ca_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_ENCUESTA + ":ca_orden = ? LIMIT 1");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_NORMAL + ":ca_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_NUEVO_MEDIDOR + ":ca_orden = ?");

        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_PRUEBAS_ALTA + ":ca_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_PRUEBAS_BAJA + ":ca_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_SELLOS + ":ca_orden = ?");

        tablasInsert.add(DatabaseInstancesHelper.TABLE_ALARMAS_SUMINISTROS + ":orden = ?");
        // This condition embeds today's date and has no "?", so it selects all of today's rows
        // whatever the order, and it is queried with no bind arguments.
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_RESPUESTAS_SEGURIDAD + ":fecha = '" + fechaActual + "'");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PERSONA_ATIENDE + ":num_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_MEDANOMALIA + ":numorden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_IRREGULARIDADES + ":numorden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_SELLOS2 + ":ca_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_3 + ":ca_orden = ?");
        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_PRUEBAS + ":ca_orden = ?");

        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_PRUEBASMEC + ":ca_orden = ?");

        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_GPS_TRANSFO + ":num_orden = ?");

        tablasInsert.add(DatabaseInstancesHelper.TABLE_PRINCIPAL_4 + ":ca_orden = ?");

        tablasInsert.add(DatabaseInstancesHelper.TABLE_DATO_CONSUMOS + ":NUM_OS = ?");


        // Tables with no matching rows add nothing to the list.
        for (String s : tablasInsert) {
            String[] param = s.split(":");
            String tabla = param[0];
            String condicion = param[1];
            Cursor c;

            if(tabla.equals("principal_respuestas_seguridad")) {
                c = appDatabaseManager.realizarQuery("SELECT * FROM " + tabla + " WHERE " + condicion, null);
            }else if(tabla.equals("alarmas_suministros")) {
                // Only these five columns are sent for alarms, unlike the other tables, which send
                // every column.
                String sql = "SELECT id, NIC, id_alarma, orden, estado FROM " + tabla + " WHERE " + condicion;
                c = appDatabaseManager.realizarQuery(sql, new String[]{os});
            }else{
                c = appDatabaseManager.realizarQuery("SELECT * FROM " + tabla + " WHERE " + condicion, new String[]{os});
            }

            if (c.moveToFirst()) {
                StringBuilder listaJS = new StringBuilder();
                for (int i = 0; i < c.getCount(); i++) {
                    // Each row is written as "(v1, v2, ...)" in cursor column order, and rows are
                    // joined with ", ".
                    listaJS.append("(");
                    for (int j = 0; j < c.getColumnCount(); j++) {
                        int tipo = c.getType(j);
                        String temp = c.getString(j);
                        if (temp != null) {
                            // A lowercase "id" column is sent as null and an uppercase "ID" column
                            // as an empty string; every other column is formatted by its stored
                            // type.
                            if (!c.getColumnName(j).equals("id")) {
                                if (c.getColumnName(j).equals("ID")) {
                                    temp = "''";
                                } else {
                                    // Integers and floats are written unquoted, and text and any
                                    // other type are quoted with escaped quotes.
                                    if (tipo == Cursor.FIELD_TYPE_INTEGER) {
                                        temp = c.getLong(j) + "";
                                    } else if (tipo == Cursor.FIELD_TYPE_FLOAT) {
                                        temp = c.getDouble(j) + "";
                                    } else if (tipo == Cursor.FIELD_TYPE_STRING) {
                                        temp = "'" + escaparComillas(c.getString(j)) + "'";
                                    } else {
                                        temp = "'" + escaparComillas(c.getString(j)) + "'";
                                    }
                                }
                            } else {
                                //la llave primaria se envia nula
                                temp = null;
                            }
                        } else {
                            //valor nulo: las columnas de texto se envian como cadena vacia
                            if (tipo == Cursor.FIELD_TYPE_STRING) {
                                temp = "''";
                            }
                        }

                        // When temp is still null, StringBuilder appends the text "null", so a
                        // null in a non-text column becomes SQL NULL.
                        listaJS.append(temp).append(", ");
                    }

                    // Drops the ", " left after the last column before closing the row.
                    listaJS = new StringBuilder(listaJS.substring(0, listaJS.length() - 2));
                    listaJS.append("), ");
                    c.moveToNext();

                }

                if (listaJS.length() > 0) {
                    // Drops the ", " after the last row, e.g. two rows give "(null, 123, 'a'),
                    // (null, 124, 'b')".
                    listaJS = new StringBuilder(listaJS.substring(0, listaJS.length() - 2));
                    tablas.add(new DatosTabla(tabla, listaJS.toString()));
                }
            }
            c.close();
        }
        return tablas;
    }

    /**
     * Duplica las comillas simples para que el valor quede como literal de texto SQL
     */
    private static String escaparComillas(String valor) {
        // Doubling each quote lets the value sit inside '...', e.g. it's becomes it''s.
        return valor == null ? null : valor.replace("'", "''");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
