/*
 * Tests the order screen for order 1001. It covers the detail and alarm lists, and the buttons and
 * status card for each order state. It also covers committing and rescheduling, support photos
 * from camera or gallery, replacing a pending signature, list refreshes sent by the send services,
 * and opening the image, map and directions. setUp builds a fresh database seeded as after login,
 * sets 1001 as the current order and enables GPS, and abrir then creates the screen and idles the
 * main looper. Tests change ESTADO2 before calling abrir, because the screen reads the state when
 * it is created, and they read results back with uno.
 */
package sas.sipremcol.co.sol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import sas.sipremcol.co.common.media.utils.FileHelpers;
import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.services.intent.SendImagesIntentService;
import sas.sipremcol.co.sol.utils.Constantes;
import sas.sipremcol.co.sol.utils.ManagerOrden;
import siprem.standin.SipremStandIn;

/** The order screen, started with the current order set as the home list sets it. */
@RunWith(RobolectricTestRunner.class)
public class VerOrdenMovilActivityTest {

    private Context context;
    private AppDatabaseManager db;

    @Before
    public void setUp() throws Exception {
        DatosDePrueba.nuevaBase();
        // The DatosDePrueba step runs both before and after each test, so whatever it clears does
        // not carry over between tests.
        olvidarRaicesFileProvider();
        context = RuntimeEnvironment.getApplication();
        db = new AppDatabaseManager(context);
        // As the login sync leaves them.
        sql("INSERT INTO login (usuario, empresa, fecha) VALUES ('tecnico1', 'siprem_norte', '2024-06-03')");
        // Order 1001 starts in state 1. Tests that need another state update ESTADO2 before
        // opening the screen.
        orden("1001", 1);
        sql("INSERT INTO open_datosum (NUM_LOTE, NIC, NOM_CLI, APE1_CLI, MUNICIPIO, POT, TIP_CONEXION_SGD) "
                + "VALUES ('310', '7000001', 'Ana', 'Pérez', 'Barranquilla', '3.5', 'Conectado')");
        // This is the order's position, which later appears on the map and in the directions link.
        sql("INSERT INTO posicion_orden VALUES ('1001', '10.9685', '-74.7813')");
        sql("INSERT INTO alarmas VALUES (2, 'Consumo cero')");
        // The alarm is tied to the order by NIC and order number, and its text comes from alarm 2.
        sql("INSERT INTO alarmas_suministros (NIC, id_alarma, orden, fecha) VALUES ('7000001', 2, '1001', '2024-05-28')");
        // abrir starts the screen without extras, so the current order set here is the one it
        // shows.
        ManagerOrden.setOrden(context, "1001");
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void olvidarRaicesFileProvider() throws Exception {
        DatosDePrueba.olvidarRaicesFileProvider();
    }

    private void sql(String sql, String... args) {
        db.ejecutarSQL(sql, args);
    }

    private void orden(String numOs, int estado) {
        sql("INSERT INTO open_ordenes (NUM_OS, TIP_OS, NUM_LOTE, NIC, USUARIO, ESTADO2) VALUES (?, 'TO103', '310', '7000001', 'tecnico1', ?)",
                numOs, String.valueOf(estado));
    }

    /**
     * Returns the first column of the first row, or null when there is none. The cursor is closed
     * on return.
     */
    private String uno(String sql) {
        try (Cursor c = db.realizarQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private VerOrdenMovilActivity abrir() {
        VerOrdenMovilActivity activity = Robolectric.buildActivity(VerOrdenMovilActivity.class).setup().get();
        // Idling runs the work the screen posted during setup before a test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String texto(Activity activity, int id) {
        return texto(activity.findViewById(id));
    }

    private static String texto(View vista) {
        return ((TextView) vista).getText().toString();
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static View fila(Activity activity, int recycler, int posicion) {
        RecyclerView lista = activity.findViewById(recycler);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so asking
        // for such a row fails with a NullPointerException.
        return lista.findViewHolderForAdapterPosition(posicion).itemView;
    }

    private File foto(String nombre) throws Exception {
        File file = new File(context.getCacheDir(), nombre);
        // Writes a 40 by 30 RGB image as JPEG with the JVM's ImageIO. Its pixels are all zero, so
        // it is black.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void losDetallesYLosBotonesSiguenElEstado() {
        VerOrdenMovilActivity activity = abrir();
        RecyclerView detalles = activity.findViewById(R.id.recyclerVerOrdenMovil);
        // The detail list holds 20 rows. The checks below read rows 0, 3 and 6, whose labels and
        // values come from the order and open_datosum rows inserted in setUp.
        assertEquals(20, detalles.getAdapter().getItemCount());
        assertEquals("N° ORDEN", texto(fila(activity, R.id.recyclerVerOrdenMovil, 0).findViewById(R.id.texto_descriptivo)));
        assertEquals("1001", texto(fila(activity, R.id.recyclerVerOrdenMovil, 0).findViewById(R.id.txt_contenido)));
        assertEquals("Conectado", texto(fila(activity, R.id.recyclerVerOrdenMovil, 3).findViewById(R.id.txt_contenido)));
        assertEquals("Ana Pérez", texto(fila(activity, R.id.recyclerVerOrdenMovil, 6).findViewById(R.id.txt_contenido)));
        assertEquals("Consumo cero", texto(fila(activity, R.id.recycler_alarmas, 0).findViewById(R.id.txt_alarma)));
        assertFalse(visible(activity, R.id.txt_no_hay_alarmas));
        // The map card shows the order's marker.
        assertTrue(visible(activity, R.id.card_mapa));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.mapview_orden)).getChildCount());

        // state: main button text (null: hidden), report button shown, status card text (null: hidden),
        // also after the send services' list refresh
        Object[][] estados = {
                {1, "Comprometer Orden", true, null},
                {2, "Modificar acta", true, "En ejecución"},
                {4, "Crear acta", true, "En ejecución"},
                {3, "Imprimir acta", false, "Lista para enviar"},
                {5, "Imprimir acta", false, "Orden enviada"},
                {6, null, false, "Desasignada"},
                {10, null, false, "Reprogramada"},
                {11, null, false, "Reprogramada"}};
        // For each state, the state is written, a fresh screen is opened and the refresh broadcast
        // is sent. The checks therefore hold both at creation and after the list refresh.
        for (Object[] e : estados) {
            sql("UPDATE open_ordenes SET ESTADO2 = ?", String.valueOf(e[0]));
            activity = abrir();
            // This is the same refresh action the send services broadcast, and the screen must
            // keep its button and card unchanged after it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ejemplo.dev.contador.manipularimagen.services.extra.ACTUALIZAR_LISTA"));
            shadowOf(Looper.getMainLooper()).idle();
            // The state number is the assertion message, so a failure names the state.
            String caso = "estado " + e[0];
            // A null button text means btn_modificar must be hidden, as for states 6, 10 and 11.
            // Otherwise the button must show and read as listed.
            assertEquals(caso, e[1] != null, visible(activity, R.id.btn_modificar));
            if (e[1] != null) assertEquals(caso, e[1], texto(activity, R.id.btn_modificar));
            assertEquals(caso, e[2], visible(activity, R.id.button_report));
            // In the same way, a null card text means card_estado_imgs is hidden, which only state
            // 1 expects.
            assertEquals(caso, e[3] != null, visible(activity, R.id.card_estado_imgs));
            if (e[3] != null) assertEquals(caso, e[3], texto(activity, R.id.txt_estado_detalles_acta));
        }

        // With no service-state row that value is empty and the next ones keep their labels.
        sql("DELETE FROM open_datosum");
        sql("UPDATE open_ordenes SET DESC_TIPO_ORDEN = 'INSPECCION'");
        activity = abrir();
        assertEquals("", texto(fila(activity, R.id.recyclerVerOrdenMovil, 3).findViewById(R.id.txt_contenido)));
        assertEquals("INSPECCION", texto(fila(activity, R.id.recyclerVerOrdenMovil, 4).findViewById(R.id.txt_contenido)));
    }

    @Test
    public void comprometerLaOrdenAbreElActaYSoloUnaEnProceso() {
        VerOrdenMovilActivity activity = abrir();
        // From state 1 the main button commits the order. The state becomes 4,
        // CrearActaPaso1Activity starts with the order as n_orden, and the screen finishes.
        activity.findViewById(R.id.btn_modificar).performClick();

        assertEquals("4", uno("SELECT ESTADO2 FROM open_ordenes WHERE NUM_OS = '1001'"));
        Intent acta = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrearActaPaso1Activity.class.getName(), acta.getComponent().getClassName());
        assertEquals("1001", acta.getStringExtra("n_orden"));
        assertTrue(activity.isFinishing());

        // A second order cannot be committed while 1001 is in process.
        orden("1002", 1);
        // 1001 is now in state 4, the in-process state that blocks committing a second order.
        ManagerOrden.setOrden(context, "1002");
        activity = abrir();
        activity.findViewById(R.id.btn_modificar).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", uno("SELECT ESTADO2 FROM open_ordenes WHERE NUM_OS = '1002'"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The report button reschedules an assigned order.
        activity.findViewById(R.id.button_report).performClick();
        // The reschedule screen gets the current order through the orden extra, the same one
        // ReprogramarOrdenActivityTest passes.
        Intent reprogramar = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReprogramarOrdenActivity.class.getName(), reprogramar.getComponent().getClassName());
        assertEquals("1002", reprogramar.getStringExtra("orden"));

        // In execution: the acta is resumed.
        sql("UPDATE open_ordenes SET ESTADO2 = 2 WHERE NUM_OS = '1001'");
        ManagerOrden.setOrden(context, "1001");
        activity = abrir();
        activity.findViewById(R.id.btn_modificar).performClick();
        // State 2 resumes the acta through FlujoInicialActivity instead of creating a new one.
        assertEquals(FlujoInicialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unaFotoDeSoporteSeGuardaComoImagenDeLaOrden() throws Exception {
        // Support photos need the order in state 4, where card_imgs_irregularidad shows.
        sql("UPDATE open_ordenes SET ESTADO2 = 4");
        VerOrdenMovilActivity activity = abrir();
        assertTrue(visible(activity, R.id.card_imgs_irregularidad));
        IntentForResult captura = pedirFotoDeSoporte(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, captura.intent.getAction());
        // The camera writes to the EXTRA_OUTPUT uri the screen chose. The test plays the camera by
        // writing JPEG bytes there through the content resolver before answering OK.
        Uri salida = captura.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(salida)) {
            out.write(java.nio.file.Files.readAllBytes(foto("camara.jpg").toPath()));
        }
        shadowOf(activity).receiveResult(captura.intent, Activity.RESULT_OK, new Intent());
        esperarImagen();

        // The values are joined with ||, so a NULL in any of the four columns would fail this
        // check.
        assertEquals("1001 S1|RI_S|temporal|1001", uno("SELECT nombre||'|'||paso||'|'||estado||'|'||num_orden FROM imagenes"));
        assertTrue(new File(uno("SELECT ruta FROM imagenes")).getName().startsWith("o-1001_RI1"));
        assertFalse(uno("SELECT fecha_guardada FROM imagenes").isEmpty());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_imgs_soporte)).getAdapter().getItemCount());
        assertFalse(visible(activity, R.id.txt_no_hay_imgs_soporte));

        // A long click retakes it: the new photo takes its name and row.
        String anterior = uno("SELECT ruta FROM imagenes");
        // A long click on the row opens the retake dialog, and its positive button starts a new
        // camera capture for the same photo.
        fila(activity, R.id.recycler_imgs_soporte, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        captura = shadowOf(activity).getNextStartedActivityForResult();
        try (OutputStream out = activity.getContentResolver().openOutputStream(captura.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(java.nio.file.Files.readAllBytes(foto("camara2.jpg").toPath()));
        }
        shadowOf(activity).receiveResult(captura.intent, Activity.RESULT_OK, new Intent());
        // Polls up to 200 times, 50 ms apart, until the stored path differs from the old one. This
        // is needed because the replacement is also saved off the main thread.
        for (int i = 0; i < 200 && anterior.equals(uno("SELECT max(ruta) FROM imagenes")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // There is still one row with the same name, so the retake updated the row rather than
        // adding a second one.
        assertEquals("1|1001 S1", uno("SELECT count(*)||'|'||max(nombre) FROM imagenes"));
        assertFalse(anterior.equals(uno("SELECT ruta FROM imagenes")));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_imgs_soporte)).getAdapter().getItemCount());
    }

    @Test
    public void unaCapturaCanceladaNoGuardaNadaYUnaFotoDeLaGaleriaSi() throws Exception {
        sql("UPDATE open_ordenes SET ESTADO2 = 4");
        VerOrdenMovilActivity activity = abrir();
        IntentForResult captura = pedirFotoDeSoporte(activity, DialogInterface.BUTTON_POSITIVE);
        // A cancelled capture returns no data intent. The half-second wait gives any background
        // save time to run, so the empty checks below mean something.
        shadowOf(activity).receiveResult(captura.intent, Activity.RESULT_CANCELED, null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(uno("SELECT id FROM imagenes"));
        // Nothing may be left in the image folder after a cancel.
        assertEquals(0, FileHelpers.INSTANCE.getImageFolder(activity).list().length);

        IntentForResult galeria = pedirFotoDeSoporte(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_GET_CONTENT, galeria.intent.getAction());
        // The gallery result is a content uri from the app's FileProvider, and the screen must
        // copy the picked file into its own image folder.
        Uri elegida = FileProvider.getUriForFile(activity, "sas.sipremcol.co.sol.provider", foto("galeria.jpg"));
        shadowOf(activity).receiveResult(galeria.intent, Activity.RESULT_OK, new Intent().setData(elegida));
        esperarImagen();
        File copia = new File(uno("SELECT ruta FROM imagenes"));
        // The copy's folder and name prefix match the camera case, so photos from both sources are
        // stored the same way.
        assertEquals(FileHelpers.INSTANCE.getImageFolder(activity), copia.getParentFile());
        assertTrue(copia.getName(), copia.getName().startsWith("o-1001_RI1"));
    }

    /** The support photo's button, then the camera (positive) or gallery (negative) answer. */
    private static IntentForResult pedirFotoDeSoporte(VerOrdenMovilActivity activity, int boton) {
        activity.findViewById(R.id.btn_add_img_soporte).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the dialog's click start the picker before the started intent is taken.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The photo is compressed off the main thread; its row comes after. */
    private void esperarImagen() throws InterruptedException {
        // Polls at most 200 times, 50 ms apart, which is about 10 seconds. It idles between checks
        // so the main-thread part of the save also runs. On timeout it returns silently and leaves
        // the failure to the checks that follow.
        for (int i = 0; i < 200 && uno("SELECT id FROM imagenes") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void laFirmaDeFirmaActivityReemplazaLaImagenPendiente() throws Exception {
        sql("UPDATE open_ordenes SET ESTADO2 = 2");
        // This is a pending technician signature whose file is missing and which is marked
        // borrada. The pending list offers to replace it.
        sql("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES ('Tecnico', '7', '/no/existe.png', 'borrada', '1001')");
        // An older signature path sits in the preferences, and the replacement must clear it.
        context.getSharedPreferences("firmas", 0).edit().putString("rutaFirmaTecnico", "/vieja.png").commit();
        VerOrdenMovilActivity activity = abrir();

        // Row 0 of the pending list is that signature, and its replace button opens FirmaActivity
        // for the technician.
        fila(activity, R.id.recycler_imgs_pendientes_acta, 0).findViewById(R.id.btn_reponer_imagen).performClick();
        IntentForResult firma = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FirmaActivity.class.getName(), firma.intent.getComponent().getClassName());
        assertEquals("tecnico", firma.intent.getStringExtra("quien"));
        assertEquals("1001", firma.intent.getStringExtra("orden"));
        String ruta = foto("firma.png").getPath();
        // FirmaActivity answers with the new file path in rutaFirma.
        shadowOf(activity).receiveResult(firma.intent, Activity.RESULT_OK, new Intent().putExtra("rutaFirma", ruta));

        // The existing row is updated with the new path and becomes no_enviada.
        assertEquals(ruta + "|no_enviada", uno("SELECT ruta||'|'||estado FROM imagenes WHERE nombre = 'Tecnico'"));
        assertEquals("Imagen insertada", ShadowToast.getTextOfLatestToast());
        assertEquals("", context.getSharedPreferences("firmas", 0).getString("rutaFirmaTecnico", null));
    }

    @Test
    public void lasListasSeRefrescanConLosAvisosDeLosServiciosDeEnvio() throws Exception {
        // A local server is started, and its url becomes the base URL property, so
        // SendImagesIntentService posts to it.
        SipremStandIn servidor = SipremStandIn.start(0);
        System.setProperty(Constantes.PROPIEDAD_URL_BASE, servidor.url());
        try {
            // State 3 with an unsent image shows Falta enviar imagenes instead of Lista para
            // enviar.
            sql("UPDATE open_ordenes SET ESTADO2 = 3");
            sql("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES ('Usuario', '7', ?, 'no_enviada', '1001')",
                    foto("usuario.jpg").getPath());
            VerOrdenMovilActivity activity = abrir();
            assertEquals("Falta enviar imagenes", texto(activity, R.id.txt_estado_detalles_acta));

            // The photo service sends it and tells the lists.
            Intent envio = new Intent(context, SendImagesIntentService.class).setAction("sas.sipremcol.co.sol.services.action.RUN_SERVICE_IMAGES");
            // handleIntent runs the service synchronously. Idling then delivers its local
            // broadcast to the open screen, which refreshes without being reopened.
            Robolectric.buildIntentService(SendImagesIntentService.class, envio).create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Lista para enviar", texto(activity, R.id.txt_estado_detalles_acta));
            assertEquals("Las imagenes ya fueron enviadas", texto(activity, R.id.txt_aviso_imgs_acta));

            // The executed-orders service's list update, in its spelling.
            sql("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES ('Testigo', '7', '/x.png', 'no_enviada', '1001')");
            // A new unsent image plus the refresh broadcast must bring the warning back, which
            // shows the screen rereads the database on each notice.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ejemplo.dev.contador.manipularimagen.services.extra.ACTUALIZAR_LISTA"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Falta enviar imagenes", texto(activity, R.id.txt_estado_detalles_acta));
        } finally {
            // The property is cleared and the server stopped in finally, so later tests never
            // reach this server.
            System.clearProperty(Constantes.PROPIEDAD_URL_BASE);
            servidor.stop();
        }
    }

    @Test
    public void laImagenYElMapaSeAbrenEnSusPantallas() throws Exception {
        sql("UPDATE open_ordenes SET ESTADO2 = 2");
        String ruta = foto("medidor.jpg").getPath();
        // An unsent step 5 image in state 2 appears in the pending list, and its row 0 is used
        // below.
        sql("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES ('Medidor', '5', ?, 'no_enviada', '1001')", ruta);
        VerOrdenMovilActivity activity = abrir();

        fila(activity, R.id.recycler_imgs_pendientes_acta, 0).findViewById(R.id.img_imagen).performClick();
        Intent verImagen = shadowOf(activity).getNextStartedActivity();
        assertEquals(ruta, verImagen.getStringExtra("arg_ruta_imagen"));
        // The started intent is replayed into ImagenActivity to check that the file at
        // arg_ruta_imagen actually loads into its ImageView.
        ImagenActivity imagen = Robolectric.buildActivity(ImagenActivity.class, verImagen).setup().get();
        assertNotNull(((ImageView) imagen.findViewById(R.id.img_ver_imagen)).getDrawable());

        activity.findViewById(R.id.btn_ampliar_mapa).performClick();
        Intent verMapa = shadowOf(activity).getNextStartedActivity();
        // MapsActivity is built from the intent the enlarge button started, and idling lets the
        // map fragment attach.
        MapsActivity mapa = Robolectric.buildActivity(MapsActivity.class, verMapa).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup mapView = (ViewGroup) mapa.getSupportFragmentManager().findFragmentById(R.id.map_orden).getView();
        // Under this runner the map fragment's view holds a Button labelled with the marker
        // position, which must be the coordinates from posicion_orden.
        assertEquals("lat/lng: (10.9685,-74.7813)", ((Button) mapView.getChildAt(0)).getText().toString());

        activity.findViewById(R.id.imgbtn_ir_googlemaps).performClick();
        // The directions intent carries the order's coordinates as its destination.
        assertEquals("http://maps.google.com/maps?daddr=10.9685,-74.7813", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
