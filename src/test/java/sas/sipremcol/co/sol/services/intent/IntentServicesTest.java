package sas.sipremcol.co.sol.services.intent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.database.AppDbOpenHelper;
import sas.sipremcol.co.sol.utils.Constantes;
import siprem.standin.SipremStandIn;

/**
 * The intent services, each started with the intent its starter builds, against the server
 * stand-in on loopback; checks what the server stored and the database afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentServicesTest {

    private SipremStandIn servidor;
    private Context context;
    private AppDatabaseManager db;
    private final List<String> avisos = new ArrayList<>();

    @Before
    public void arrancar() throws Exception {
        Field instancia = AppDbOpenHelper.class.getDeclaredField("instancia");
        instancia.setAccessible(true);
        instancia.set(null, null);
        servidor = SipremStandIn.start(0);
        System.setProperty(Constantes.PROPIEDAD_URL_BASE, servidor.url());
        context = RuntimeEnvironment.getApplication();
        db = new AppDatabaseManager(context);
    }

    @After
    public void parar() {
        System.clearProperty(Constantes.PROPIEDAD_URL_BASE);
        servidor.stop();
    }

    @Test
    public void pendingActaPhotosAreUploadedAndMarked() throws Exception {
        login("tecnico1", "siprem_norte");
        File foto = new File(context.getCacheDir(), "o-1001_tecnico.jpg");
        Files.write(foto.toPath(), "firma".getBytes(StandardCharsets.UTF_8));
        db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES (?, '7', ?, ?, ?)",
                new String[]{"Tecnico", foto.getPath(), "no_enviada", "1001"});
        // an order of another technician: the server refuses it, so it stays pending
        db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES (?, '7', ?, ?, ?)",
                new String[]{"Usuario", foto.getPath() + "2", "no_enviada", "2001"});
        Files.write(new File(foto.getPath() + "2").toPath(), new byte[]{1});
        // still being taken in Paso7: not sent
        db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES (?, 'RI', ?, ?, ?)",
                new String[]{"Resguardo", foto.getPath() + "3", "temporal", "1001"});
        escuchar("com.example.contador.manipularimagen.services.extra.ACCION_ACTUALIZAR_LISTA_IMAGENES");

        Intent i = intent(SendImagesIntentService.class, "sas.sipremcol.co.sol.services.action.RUN_SERVICE_IMAGES");
        Robolectric.buildIntentService(SendImagesIntentService.class, i).create().get().onHandleIntent(i);
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals("firma".getBytes(StandardCharsets.UTF_8), servidor.archivos().get("acta/1001/Tecnico"));
        assertEquals(1, servidor.archivos().size());
        assertEquals("enviada_y_enviada", uno("SELECT estado FROM imagenes WHERE nombre = 'Tecnico'"));
        assertEquals("no_enviada", uno("SELECT estado FROM imagenes WHERE nombre = 'Usuario'"));
        assertEquals("temporal", uno("SELECT estado FROM imagenes WHERE nombre = 'Resguardo'"));
        assertEquals(1, avisos.size());
    }

    @Test
    public void rescheduledOrdersAreSentAndMarked() {
        login("tecnico1", "siprem_norte");
        db.ejecutarSQL("INSERT INTO ordenes_reprogramadas (num_orden, tipo_os, lote, tecnico, cod, observaciones) VALUES (?, ?, ?, ?, ?, ?)",
                new String[]{"1002", "TO154", "L100", "tecnico1", "R01", "Cliente ausente & sin acceso"});
        db.ejecutarSQL("INSERT INTO ordenes_reprogramadas (num_orden, estado) VALUES ('1001', 1)", new String[0]);

        Intent i = intent(SendRescheduledOrderService.class, "sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES_REPROGRAMADAS");
        Robolectric.buildIntentService(SendRescheduledOrderService.class, i).create().get().onHandleIntent(i);

        List<JsonObject> recibidas = servidor.recibido("reprogramadas");
        assertEquals(1, recibidas.size());
        assertEquals("1002", recibidas.get(0).get("num_orden").getAsString());
        assertEquals("Cliente ausente & sin acceso", recibidas.get(0).get("observaciones").getAsString());
        assertEquals("1", uno("SELECT estado FROM ordenes_reprogramadas WHERE num_orden = '1002'"));
        assertEquals(0, db.ordenesReprogramadas().getAllNotSent().size());
    }

    @Test
    public void aRescheduledOrderTheServerRefusesStaysPending() {
        login("tecnico1", "siprem_norte");
        db.ejecutarSQL("INSERT INTO ordenes_reprogramadas (num_orden) VALUES ('2001')", new String[0]);

        Intent i = intent(SendRescheduledOrderService.class, "sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES_REPROGRAMADAS");
        Robolectric.buildIntentService(SendRescheduledOrderService.class, i).create().get().onHandleIntent(i);

        assertEquals(0, servidor.recibido("reprogramadas").size());
        assertEquals(1, db.ordenesReprogramadas().getAllNotSent().size());
    }

    /** The starter's intent; Android starts the service only when the manifest declares it. */
    private Intent intent(Class<?> servicio, String accion) {
        Intent intent = new Intent(context, servicio).setAction(accion);
        assertNotNull(context.getPackageManager().resolveService(intent, 0));
        return intent;
    }

    private void escuchar(String... acciones) {
        IntentFilter filtro = new IntentFilter();
        for (String a : acciones) filtro.addAction(a);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                avisos.add(intent.getAction());
            }
        }, filtro);
    }

    private void login(String usuario, String empresa) {
        db.ejecutarSQL("INSERT INTO login (usuario, empresa, fecha) VALUES (?, ?, ?)",
                new String[]{usuario, empresa, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())});
    }

    private String uno(String sql, String... args) {
        try (Cursor c = db.realizarQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : "sin fila";
        }
    }
}
