/*
 * Each test runs one of the app's intent services in-process under Robolectric against a freshly
 * started SipremStandIn server, then reads back what that server recorded and what the local
 * database holds. arrancar gives every test a new database and server, and points the base URL at
 * it. A test seeds rows through db.ejecutarSQL or login, builds the service's intent with
 * intent(), and calls onHandleIntent directly on the test thread. Broadcasts sent through
 * LocalBroadcastManager reach the receiver that escuchar registers, which appends their actions to
 * avisos in arrival order; the main looper must be idled before that list is read. uno reads
 * single values back for the assertions.
 */
package sas.sipremcol.co.sol.services.intent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sas.sipremcol.co.sol.activities.DatosDePrueba;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.utils.Constantes;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.webService.WebServiceInstance;
import siprem.standin.SipremStandIn;

/**
 * The intent services, each started with the intent its starter builds, against the server
 * stand-in on loopback; checks what the server stored and the database afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentServicesTest {

    /**
     * Started afresh for every test; its recibido lists and archivos map are what the assertions
     * read to see what each service sent.
     */
    private SipremStandIn servidor;
    private Context context;
    private AppDatabaseManager db;
    /**
     * Actions of the received broadcasts, in arrival order; JUnit creates a new instance per test,
     * so each test starts with an empty list.
     */
    private final List<String> avisos = new ArrayList<>();
    /**
     * Prefix of the SyncDatosLoginIntentService broadcast actions; ENVIO is a different prefix,
     * used for the order-sending broadcasts and the database upload action, so each test builds
     * its actions with the matching one.
     */
    private static final String SYNC = "com.ejemplo.autor.contador.manipularimagen.services.extra.";
    private static final String ENVIO = "com.ejemplo.dev.contador.manipularimagen.services.extra.";

    @Before
    public void arrancar() throws Exception {
        // Each test starts from a new database, so rows a previous test inserted never reach the
        // next one.
        DatosDePrueba.nuevaBase();
        // The base URL set below is read from the running server through url(), not from a fixed
        // port.
        servidor = SipremStandIn.start(0);
        // Set before any service runs in the test, so the web calls the services make go to this
        // server.
        System.setProperty(Constantes.PROPIEDAD_URL_BASE, servidor.url());
        context = RuntimeEnvironment.getApplication();
        db = new AppDatabaseManager(context);
    }

    @After
    public void parar() {
        // Cleared so the URL of a stopped server does not outlive this test.
        System.clearProperty(Constantes.PROPIEDAD_URL_BASE);
        servidor.stop();
    }

    @Test
    public void theLoginSyncFillsTheTablesRecordsTheLoginAndReportsSuccess() throws Exception {
        // Registers tecnico1 on the server first; without this login the server refuses the sync,
        // which is the case aSyncTheServerRefusesReportsTheErrorAndRecordsNothing covers.
        WebServiceInstance.getWebService("test").enviarLogin("login", "tecnico1", "clave1", "100", "token", "1.0",
                "imei", "14", "34", "device", "model", "product", 1).execute();
        // left from an earlier day: a stale order goes, an executed one not yet sent stays as it is
        db.ejecutarSQL("INSERT INTO open_ordenes (NUM_OS, USUARIO, ESTADO2) VALUES ('999', 'tecnico1', 1), ('1002', 'tecnico1', 3)", new String[0]);
        // Error is listened to as well, so an ERROR_SYNC broadcast would show up in avisos and
        // fail the first assertion.
        escuchar(SYNC + "INICIO_SYNC", SYNC + "FIN_EXITOSO_SYNC", SYNC + "ERROR_SYNC");

        Intent i = intent(SyncDatosLoginIntentService.class, SYNC + "RUN_SYNC")
                .putExtra("usuario", "tecnico1").putExtra("empresa", "siprem_norte").putExtra("pass", "clave1")
                .putExtra("estado", 2).putExtra("estado_login", 2);
        // Calling onHandleIntent directly runs the whole sync on the test thread; the test shares
        // the services' package, which gives it access to that protected method.
        Robolectric.buildIntentService(SyncDatosLoginIntentService.class, i).create().get().onHandleIntent(i);
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so nothing reaches
        // avisos until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(SYNC + "INICIO_SYNC", SYNC + "FIN_EXITOSO_SYNC"), avisos);
        // Worked result: stale 999 is deleted, 1001 arrives from the server with ESTADO2 1, and
        // executed 1002 keeps its 3; the ordered subquery makes GROUP_CONCAT list them by NUM_OS.
        assertEquals("1001:1,1002:3", uno("SELECT GROUP_CONCAT(NUM_OS || ':' || ESTADO2) FROM (SELECT * FROM open_ordenes ORDER BY NUM_OS)"));
        // Positions, series and client details arrive with the same sync; the latitude is compared
        // as stored text.
        assertEquals("10.9685", uno("SELECT latitud FROM posicion_orden WHERE num_orden = '1001'"));
        assertEquals("2", uno("SELECT COUNT(*) FROM series"));
        assertEquals("Ana Pérez Gómez", db.getVerOrdenMovil("1001", "tecnico1").getCliente());
        String hoy = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertTrue(ManagerLogin.estaLogueadoHoy(context, hoy));
        assertEquals("tecnico1", ManagerLogin.getUsuarioLogueado(context));
        assertEquals("siprem_norte", ManagerLogin.getEmpresa(context));
        // Besides the login state kept by ManagerLogin, the login table stores the pass, estado
        // and estado_login extras, which are joined here as clave1|2|2.
        assertEquals("clave1|2|2", uno("SELECT pass || '|' || estado || '|' || estado_login FROM login"));
    }

    @Test
    public void aSyncTheServerRefusesReportsTheErrorAndRecordsNothing() {
        // Only the outcome actions are listened to, so the list can hold nothing but the error.
        escuchar(SYNC + "FIN_EXITOSO_SYNC", SYNC + "ERROR_SYNC");

        // no ok_login for this user on the server
        Intent i = intent(SyncDatosLoginIntentService.class, SYNC + "RUN_SYNC")
                .putExtra("usuario", "tecnico1").putExtra("empresa", "siprem_norte").putExtra("pass", "clave1");
        Robolectric.buildIntentService(SyncDatosLoginIntentService.class, i).create().get().onHandleIntent(i);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(SYNC + "ERROR_SYNC"), avisos);
        // A refused sync writes nothing locally: neither a login row nor any order.
        assertEquals("0", uno("SELECT COUNT(*) FROM login"));
        assertEquals("0", uno("SELECT COUNT(*) FROM open_ordenes"));
    }

    @Test
    public void executedOrdersGoToState5OnceTheServerAcceptsThem() {
        login("tecnico1", "siprem_norte");
        // 1001 is executed (ESTADO2 3) and 1002 is not (1), so only 1001 is expected in the
        // package.
        db.ejecutarSQL("INSERT INTO open_ordenes (NUM_OS, NUM_LOTE, USUARIO, ESTADO2) VALUES ('1001', '310', 'tecnico1', 3), ('1002', '310', 'tecnico1', 1)", new String[0]);
        // The execution date and the clave come from these tables and must reach the package as
        // fechaInstalacion and clave.
        db.ejecutarSQL("INSERT INTO principal (ca_orden, ca_f_ejecucion) VALUES ('1001', '2024-06-05')", new String[0]);
        db.ejecutarSQL("INSERT INTO clave_orden (num_orden, clave) VALUES ('1001', 'ABCD2345')", new String[0]);
        escuchar(ENVIO + "INICIO_ENVIAR_ORDENES", ENVIO + "ACTUALIZAR_LISTA", ENVIO + "ACCION_FIN_ENVIAR_ORDENES");

        Intent i = intent(EnviarOrdenesEjecutadasIntentServices.class, "sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES");
        Robolectric.buildIntentService(EnviarOrdenesEjecutadasIntentServices.class, i).create().get().onHandleIntent(i);
        shadowOf(Looper.getMainLooper()).idle();

        // The first package's datos array holds the orders sent in it; 1001 is its first element.
        JsonObject orden = servidor.recibido("paquetes").get(0).getAsJsonArray("datos").get(0).getAsJsonObject();
        assertEquals("1001", orden.get("orden").getAsString());
        assertEquals("ABCD2345", orden.get("clave").getAsString());
        assertEquals("2024-06-05", orden.get("fechaInstalacion").getAsString());
        // An accepted order moves from 3 to 5, while 1002 at 1 is left untouched.
        assertEquals("5", uno("SELECT ESTADO2 FROM open_ordenes WHERE NUM_OS = '1001'"));
        assertEquals("1", uno("SELECT ESTADO2 FROM open_ordenes WHERE NUM_OS = '1002'"));
        assertEquals(List.of(ENVIO + "INICIO_ENVIAR_ORDENES", ENVIO + "ACTUALIZAR_LISTA", ENVIO + "ACCION_FIN_ENVIAR_ORDENES"), avisos);
    }

    @Test
    public void executedOrdersTheServerRefusesStayReadyToSend() {
        login("tecnico1", "siprem_norte");
        // another technician's order: fail_orden
        db.ejecutarSQL("INSERT INTO open_ordenes (NUM_OS, NUM_LOTE, USUARIO, ESTADO2) VALUES ('2001', '320', 'tecnico1', 3)", new String[0]);
        // ACTUALIZAR_LISTA is listened to so its absence can be checked: a refused order leads
        // only to the end broadcast.
        escuchar(ENVIO + "ACTUALIZAR_LISTA", ENVIO + "ACCION_FIN_ENVIAR_ORDENES");

        Intent i = intent(EnviarOrdenesEjecutadasIntentServices.class, "sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES");
        Robolectric.buildIntentService(EnviarOrdenesEjecutadasIntentServices.class, i).create().get().onHandleIntent(i);
        shadowOf(Looper.getMainLooper()).idle();

        // The server keeps nothing it refuses, and the order stays at 3, still ready to send.
        assertEquals(0, servidor.recibido("paquetes").size());
        assertEquals("3", uno("SELECT ESTADO2 FROM open_ordenes WHERE NUM_OS = '2001'"));
        assertEquals(List.of(ENVIO + "ACCION_FIN_ENVIAR_ORDENES"), avisos);
    }

    @Test
    public void anOrderRequestSendsItsPhotosThenItsDataWithThePosition() throws Exception {
        login("tecnico1", "siprem_norte");
        // The service uploads the bytes found at the row's ruta, so a real file is needed in the
        // cache directory.
        File foto = new File(context.getCacheDir(), "po1.jpg");
        Files.write(foto.toPath(), "foto".getBytes(StandardCharsets.UTF_8));
        // fecha_guardada names the upload and is also listed in the request's timeStampsImagenes.
        db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, fecha_guardada) VALUES ('PO1', 'PO', ?, 'no_enviada', '2024-06-05 10:00:00')",
                new String[]{foto.getPath()});
        String peticion = "SendRequestOrdersIntentService.";
        escuchar(peticion + "ENVIO_DE_UNA_IMAGEN_EXITOSO", peticion + "FIN_ENVIO_DATOS_PETICION_OKAY", peticion + "FIN_ENVIO_DATOS_PETICION_FAIL");

        Intent i = intent(SendRequestOrdersIntentService.class, "enviar")
                .putExtra("num_med_marca", "M-1 Marca Uno").putExtra("nic", "7999999").putExtra("nic_ref", "7000001")
                .putExtra("direccion", "Calle 1").putExtra("direccion_ref", "Calle 2")
                .putExtra("latitud", 10.5).putExtra("longitud", -74.25)
                .putExtra("irregularidades", new ArrayList<>(List.of("Conexion directa")));
        Robolectric.buildIntentService(SendRequestOrdersIntentService.class, i).create().get().onHandleIntent(i);
        // The sending goes on after onHandleIntent returns, so this polls up to 200 times 50 ms,
        // about 10 s, idling the looper until two broadcasts have arrived.
        for (int n = 0; n < 200 && avisos.size() < 2; n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The upload key is built from the nic extra and the photo's fecha_guardada:
        // peticion/7999999/ followed by that timestamp.
        assertNotNull(servidor.archivos().get("peticion/7999999/2024-06-05 10:00:00"));
        assertEquals("enviada", uno("SELECT estado FROM imagenes WHERE nombre = 'PO1'"));
        JsonObject recibida = servidor.recibido("peticiones").get(0);
        // A delta of 0 demands exact values; 10.5 and -74.25 are exact binary fractions, so an
        // exact match is expected.
        assertEquals(-74.25, recibida.getAsJsonObject("posicion").get("longitud").getAsDouble(), 0);
        assertEquals(10.5, recibida.getAsJsonObject("posicion").get("latitud").getAsDouble(), 0);
        assertEquals("Conexion directa", recibida.getAsJsonArray("tipoIrregularidades").get(0).getAsString());
        assertEquals("2024-06-05 10:00:00", recibida.getAsJsonArray("timeStampsImagenes").get(0).getAsString());
        // One image success, then the OK ending; a FAIL ending would also stop the loop above but
        // fails here.
        assertEquals(List.of(peticion + "ENVIO_DE_UNA_IMAGEN_EXITOSO", peticion + "FIN_ENVIO_DATOS_PETICION_OKAY"), avisos);
    }

    @Test
    public void theDatabaseUploadReachesTheServer() throws Exception {
        login("tecnico1", "siprem_norte");

        // The end-of-order-sending action is what makes AtenderAccionIntentService upload the
        // database file in this test.
        Intent i = intent(AtenderAccionIntentService.class, ENVIO + "ACCION_FIN_ENVIAR_BD");
        Robolectric.buildIntentService(AtenderAccionIntentService.class, i).create().get().onHandleIntent(i);
        byte[] archivo = null;
        // The upload finishes off the test thread, so the server's files are polled for about 10 s
        // for one named after the user.
        for (int n = 0; n < 200 && archivo == null; n++) {
            Thread.sleep(50);
            for (String clave : servidor.archivos().keySet()) {
                if (clave.startsWith("archivo/tecnico1_")) archivo = servidor.archivos().get(clave);
            }
        }

        assertNotNull(archivo);
        // Every SQLite database file begins with the 15 bytes "SQLite format 3", so this shows
        // that the upload is the database file itself.
        assertEquals("SQLite format 3", new String(archivo, 0, 15, StandardCharsets.US_ASCII));
        // A report of type EnvioBD with tipo_id 99 accompanies the upload.
        JsonObject informe = servidor.recibido("informes").get(0);
        assertEquals("EnvioBD", informe.get("tipo").getAsString());
        assertEquals("99", informe.get("tipo_id").getAsString());
    }

    @Test
    public void pendingActaPhotosAreUploadedAndMarked() throws Exception {
        login("tecnico1", "siprem_norte");
        // Both pending photos need real files; the second file is written right after its row,
        // before the service runs.
        File foto = new File(context.getCacheDir(), "o-1001_tecnico.jpg");
        Files.write(foto.toPath(), "firma".getBytes(StandardCharsets.UTF_8));
        db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES (?, '7', ?, ?, ?)",
                new String[]{"Tecnico", foto.getPath(), "no_enviada", "1001"});
        // an order of another technician: the server refuses it, so it stays pending
        db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES (?, '7', ?, ?, ?)",
                new String[]{"Usuario", foto.getPath() + "2", "no_enviada", "2001"});
        // The file exists, so if its row stays pending, it is the server's refusal and not a
        // missing file that kept it there.
        Files.write(new File(foto.getPath() + "2").toPath(), new byte[]{1});
        // still being taken in Paso7: not sent
        db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES (?, 'RI', ?, ?, ?)",
                new String[]{"Resguardo", foto.getPath() + "3", "temporal", "1001"});
        // This action prefix differs from both SYNC and ENVIO.
        escuchar("com.example.contador.manipularimagen.services.extra.ACCION_ACTUALIZAR_LISTA_IMAGENES");

        Intent i = intent(SendImagesIntentService.class, "sas.sipremcol.co.sol.services.action.RUN_SERVICE_IMAGES");
        Robolectric.buildIntentService(SendImagesIntentService.class, i).create().get().onHandleIntent(i);
        shadowOf(Looper.getMainLooper()).idle();

        // Stored under acta/, then the order number, then the image name, with the file's exact
        // bytes.
        assertArrayEquals("firma".getBytes(StandardCharsets.UTF_8), servidor.archivos().get("acta/1001/Tecnico"));
        // Exactly one file: neither the refused photo nor the temporal one adds another.
        assertEquals(1, servidor.archivos().size());
        // The sent photo is marked enviada_y_enviada, the refused one keeps no_enviada, and the
        // temporal one keeps its state.
        assertEquals("enviada_y_enviada", uno("SELECT estado FROM imagenes WHERE nombre = 'Tecnico'"));
        assertEquals("no_enviada", uno("SELECT estado FROM imagenes WHERE nombre = 'Usuario'"));
        assertEquals("temporal", uno("SELECT estado FROM imagenes WHERE nombre = 'Resguardo'"));
        // A single list-refresh broadcast for the whole run.
        assertEquals(1, avisos.size());
    }

    @Test
    public void rescheduledOrdersAreSentAndMarked() {
        login("tecnico1", "siprem_norte");
        // The observaciones text contains an ampersand, which must reach the server unchanged.
        db.ejecutarSQL("INSERT INTO ordenes_reprogramadas (num_orden, tipo_os, lote, tecnico, cod, observaciones) VALUES (?, ?, ?, ?, ?, ?)",
                new String[]{"1002", "TO154", "310", "tecnico1", "R01", "Cliente ausente & sin acceso"});
        // Estado 1 marks a row as already sent, so this one must not go out again, as the count of
        // one below shows.
        db.ejecutarSQL("INSERT INTO ordenes_reprogramadas (num_orden, estado) VALUES ('1001', 1)", new String[0]);

        Intent i = intent(SendRescheduledOrderService.class, "sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES_REPROGRAMADAS");
        // No broadcasts are checked here, so the main looper is never idled.
        Robolectric.buildIntentService(SendRescheduledOrderService.class, i).create().get().onHandleIntent(i);

        List<JsonObject> recibidas = servidor.recibido("reprogramadas");
        assertEquals(1, recibidas.size());
        assertEquals("1002", recibidas.get(0).get("num_orden").getAsString());
        assertEquals("Cliente ausente & sin acceso", recibidas.get(0).get("observaciones").getAsString());
        // Once accepted, the row's estado becomes 1, which leaves getAllNotSent empty.
        assertEquals("1", uno("SELECT estado FROM ordenes_reprogramadas WHERE num_orden = '1002'"));
        assertEquals(0, db.ordenesReprogramadas().getAllNotSent().size());
    }

    @Test
    public void aRescheduledOrderTheServerRefusesStaysPending() {
        login("tecnico1", "siprem_norte");
        // 2001 belongs to another technician, so the server refuses it.
        db.ejecutarSQL("INSERT INTO ordenes_reprogramadas (num_orden) VALUES ('2001')", new String[0]);

        Intent i = intent(SendRescheduledOrderService.class, "sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES_REPROGRAMADAS");
        Robolectric.buildIntentService(SendRescheduledOrderService.class, i).create().get().onHandleIntent(i);

        assertEquals(0, servidor.recibido("reprogramadas").size());
        // Still counted by getAllNotSent after the refusal.
        assertEquals(1, db.ordenesReprogramadas().getAllNotSent().size());
    }

    /** The starter's intent; Android starts the service only when the manifest declares it. */
    private Intent intent(Class<?> servicio, String accion) {
        Intent intent = new Intent(context, servicio).setAction(accion);
        assertNotNull(context.getPackageManager().resolveService(intent, 0));
        return intent;
    }

    /**
     * Registers a receiver on LocalBroadcastManager for the given actions; it is never
     * unregistered, so it keeps listening for the rest of the test.
     */
    private void escuchar(String... acciones) {
        IntentFilter filtro = new IntentFilter();
        for (String a : acciones) filtro.addAction(a);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only the action is kept, because the assertions compare the sequence and ignore
                // the extras.
                avisos.add(intent.getAction());
            }
        }, filtro);
    }

    /**
     * Writes the login row with user, company and today's date as yyyy-MM-dd, so a service can run
     * for that user without a sync first.
     */
    private void login(String usuario, String empresa) {
        db.ejecutarSQL("INSERT INTO login (usuario, empresa, fecha) VALUES (?, ?, ?)",
                new String[]{usuario, empresa, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())});
    }

    /**
     * Returns the first column of the first row as text, so counts come back as "0"; with no row
     * it returns "sin fila", and a failed assertion then shows that value instead of throwing. The
     * cursor is closed by try-with-resources.
     */
    private String uno(String sql, String... args) {
        try (Cursor c = db.realizarQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : "sin fila";
        }
    }
}
