/*
 * Exercises the app end to end on Robolectric. Every test starts SipremStandIn on a free loopback
 * port, points the app at it through the PROPIEDAD_URL_BASE system property, and acts through
 * Telefono as a user would. encender also resets the database singleton, so each test begins with
 * no login. apagar clears every property a test may set on the server and forgets FileProvider
 * roots. alLogin and ingresar are the shared path to the home screen. Assertions read the screen
 * texts, toasts, the database or what the server received.
 */
package sas.sipremcol.co.sol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.services.intent.EnviarOrdenesEjecutadasIntentServices;
import sas.sipremcol.co.sol.utils.Constantes;
import sas.sipremcol.co.sol.utils.ManagerOrden;
import siprem.standin.SipremStandIn;

/**
 * The app from its launcher, as a phone runs it against the server stand-in on loopback: the
 * start-up checks, the login screen, the home screen and what they open.
 */
@RunWith(RobolectricTestRunner.class)
public class InicioYLoginTest {

    /**
     * One test replaces it with a new server mid-test, so apagar always stops the latest one.
     */
    private SipremStandIn servidor;
    private Telefono telefono;

    @Before
    public void encender() throws Exception {
        DatosDePrueba.nuevaBase();
        // Port 0 lets the OS pick a free port. url() then reports the address the app must be
        // given.
        servidor = SipremStandIn.start(0);
        System.setProperty(Constantes.PROPIEDAD_URL_BASE, servidor.url());
        telefono = new Telefono();
    }

    @After
    public void apagar() throws Exception {
        // System properties are global to the JVM, so leaving any of these set would point later
        // tests at a stopped server or keep the server's altered behaviour.
        System.clearProperty(Constantes.PROPIEDAD_URL_BASE);
        System.clearProperty("siprem.standin.version");
        System.clearProperty("siprem.standin.relojMinutos");
        System.clearProperty("siprem.standin.errorValidacion");
        servidor.stop();
        // Keeps the next test from resolving FileProvider paths against this test's data dir.
        DatosDePrueba.olvidarRaicesFileProvider();
    }

    /** First start: the splash asks for the permissions, checks with the server and opens the login. */
    private void alLogin() {
        telefono.abrirApp();
        telefono.permitir();
        assertEquals(LoginActivity.class, telefono.pantalla().getClass());
    }

    /**
     * Fills the three fields, taps Ingresar and then the Disponible option of the state dialog. It
     * then waits until the login screen is left or no dialog remains, so it returns both when the
     * login succeeds and when it is refused.
     */
    private void ingresar(String empresa, String usuario, String clave) {
        telefono.escribir(R.id.edit_text_company, empresa);
        telefono.escribir(R.id.edit_text_user, usuario);
        telefono.escribir(R.id.edit_text_password, clave);
        telefono.tocar("Ingresar");
        telefono.tocar("Disponible");
        telefono.esperar(() -> !(telefono.pantalla() instanceof LoginActivity) || telefono.dialogo() == null);
    }

    private String pantalla() {
        return telefono.textos();
    }

    @Test
    public void theFirstStartAsksForThePermissionsAndReachesTheLoginWithTheServersStates() {
        telefono.abrirApp();
        assertEquals(SplashScreenActivity.class, telefono.pantalla().getClass());

        telefono.permitir();

        assertEquals(LoginActivity.class, telefono.pantalla().getClass());
        // The splash is expected to have stored the two login states the server returned, which
        // the login dialog offers later.
        assertEquals(2, new AppDatabaseManager(telefono.app).loginEstados().getAll().size());
    }

    @Test
    public void aGoodLoginSyncsAndOpensTheHomeWithTheUsersOrders() {
        alLogin();
        ingresar("100", "tecnico1", "clave1");

        assertEquals(MainActivity.class, telefono.pantalla().getClass());
        String inicio = pantalla();
        // The home must list 1001 as not executed and 1002, and never 2001, which is not among the
        // orders shown for tecnico1.
        assertTrue(inicio, inicio.contains("Orden 1001 · Sin ejecutar") && inicio.contains("Orden 1002") && !inicio.contains("2001"));
    }

    @Test
    public void aUserLoggedInTodayGoesStraightToTheHome() {
        alLogin();
        ingresar("100", "tecnico1", "clave1");
        // Finishing the home and running pending work closes the app. Because a login row dated
        // today now exists, the next launch goes straight to the home.
        telefono.pantalla().finish();
        telefono.seguir();

        telefono.abrirApp();

        assertEquals(MainActivity.class, telefono.pantalla().getClass());
        assertTrue(pantalla().contains("Orden 1001"));
    }

    @Test
    public void tappingAnOrderMakesItTheCurrentOneAndOpensIt() {
        alLogin();
        ingresar("100", "tecnico1", "clave1");

        telefono.tocar("Orden 1002");

        assertEquals("1002", ManagerOrden.getOrden(telefono.app));
        assertEquals(VerOrdenMovilActivity.class, telefono.pantalla().getClass());
    }

    @Test
    public void theHomeListFollowsTheSendServiceOnceAnExecutedOrderIsSent() {
        alLogin();
        ingresar("100", "tecnico1", "clave1");
        // an acta finished: the order is executed and the send service starts, as the last step does
        new AppDatabaseManager(telefono.app).cambiaEstadoOrden("1001", 3);
        telefono.app.startService(new Intent(telefono.app, EnviarOrdenesEjecutadasIntentServices.class)
                .setAction("sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES"));

        // seguir runs the started service and pending main-looper work, so the list can show the
        // order as sent before it is read.
        telefono.seguir();

        assertTrue(pantalla(), pantalla().contains("Orden 1001 · Enviada"));
    }

    @Test
    public void aLoginWithAnOrderInExecutionSendsItAndEndsTheWait() {
        alLogin();
        // an earlier day's work left an executed order to send: this login sends it instead of syncing
        AppDatabaseManager db = new AppDatabaseManager(telefono.app);
        // The login row is dated in the past, so this is not a same-day login. With order 1001 at
        // ESTADO2 3, the app sends it instead of syncing, stays on the login screen, and is
        // expected to leave ESTADO2 at 5.
        db.ejecutarSQL("INSERT INTO login (usuario, empresa, fecha) VALUES ('tecnico1', 'siprem_norte', '2000-01-01')", new String[0]);
        db.ejecutarSQL("INSERT INTO open_ordenes (NUM_OS, NUM_LOTE, USUARIO, ESTADO2) VALUES ('1001', '310', 'tecnico1', 3)", new String[0]);
        ingresar("100", "tecnico1", "clave1");

        assertEquals(LoginActivity.class, telefono.pantalla().getClass());
        assertEquals("Ordenes enviadas correctamente", ShadowToast.getTextOfLatestToast());
        assertEquals("5", DatosDePrueba.uno(db, "SELECT ESTADO2 FROM open_ordenes WHERE NUM_OS = '1001'"));
    }

    @Test
    public void theLoginScreenOnceClosedNoLongerFollowsTheSync() {
        alLogin();
        ingresar("100", "tecnico1", "clave1");

        // The sync-success broadcast is sent again after the home is open. If the closed login
        // screen still listened it could start a screen, and getNextStartedActivity would not be
        // null.
        LocalBroadcastManager.getInstance(telefono.app).sendBroadcast(new Intent("com.ejemplo.autor.contador.manipularimagen.services.extra.FIN_EXITOSO_SYNC"));
        // idle() delivers the broadcast on the main looper before the assertion reads the started
        // intents.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(telefono.app).getNextStartedActivity());
    }

    @Test
    public void theDrawerShowsTheUserAndItsManualEntryOpensTheManual() {
        alLogin();
        ingresar("100", "tecnico1", "clave1");

        telefono.tocar("Abrir menú");
        // The drawer header is expected to show the company siprem_norte, a line break, and the
        // user indented by two spaces, although the login typed company 100.
        assertTrue(pantalla(), pantalla().contains("siprem_norte\n  tecnico1"));
        telefono.tocar("Manual de uso");

        assertEquals(ManualViewerActivity.class, telefono.pantalla().getClass());
    }

    @Test
    public void theRestorePasswordActionOpensTheChangePasswordDialog() {
        alLogin();

        telefono.tocar("Restablecer contraseña");

        assertEquals(CambioPassActivity.class, telefono.pantalla().getClass());
        assertTrue(pantalla(), pantalla().contains("Enviar código"));
    }

    @Test
    public void anOldVersionShowsTheUpdateDialog() {
        // The server reports version 1.1, which the app is expected to treat as newer than its
        // own, so the splash stops at the update dialog.
        System.setProperty("siprem.standin.version", "1.1");
        telefono.abrirApp();
        telefono.permitir();

        assertEquals(SplashScreenActivity.class, telefono.pantalla().getClass());
        assertTrue(pantalla(), pantalla().contains("Existe una versión más reciente de la aplicación"));
    }

    @Test
    public void theServerDownShowsItsDialogAndRetryGoesOnOnceItAnswers() throws Exception {
        // With the server stopped before launch, the splash's check fails to connect. Exactly one
        // dialog must be shown.
        servidor.stop();
        telefono.abrirApp();
        telefono.permitir();
        assertTrue(pantalla(), pantalla().contains("No se pudo establecer conexión con el servidor"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The new server gets a new port, so the base URL property must be updated before
        // Reintentar retries.
        servidor = SipremStandIn.start(0);
        System.setProperty(Constantes.PROPIEDAD_URL_BASE, servidor.url());
        telefono.tocar("Reintentar");

        assertEquals(LoginActivity.class, telefono.pantalla().getClass());
    }

    @Test
    public void aClockOutsideTheServersWindowShowsItsDialog() {
        // the device's clock is six minutes behind the server's
        System.setProperty("siprem.standin.relojMinutos", "6");
        telefono.abrirApp();
        telefono.permitir();

        assertEquals(SplashScreenActivity.class, telefono.pantalla().getClass());
        assertTrue(pantalla(), pantalla().contains("La hora del dispositivo no se encuentra"));
    }

    /**
     * The 30 s timeout bounds the test if the app's request never gives up.
     */
    @Test(timeout = 30_000)
    public void aServerThatNeverAnswersShowsItsDialog() throws Exception {
        servidor.stop();
        // takes the connection and says nothing
        try (ServerSocket mudo = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // The listening socket accepts connections into its backlog of 5 but never reads or
            // replies. The app must therefore end the request through its own timeout and show the
            // connection dialog.
            System.setProperty(Constantes.PROPIEDAD_URL_BASE, "http://127.0.0.1:" + mudo.getLocalPort() + "/");
            telefono.abrirApp();
            telefono.permitir();

            assertTrue(pantalla(), pantalla().contains("No se pudo establecer conexión con el servidor"));
        }
    }

    @Test
    public void aValidationWithItsErrorFlagSetShowsItsDialog() {
        System.setProperty("siprem.standin.errorValidacion", "true");
        telefono.abrirApp();
        telefono.permitir();

        assertEquals(SplashScreenActivity.class, telefono.pantalla().getClass());
        assertTrue(pantalla(), pantalla().contains("Hubo un problema al momento de realizar la validación inicial"));
    }

    @Test
    public void aClockOutsideTheWindowAtLoginLeavesNoWaitBehindItsWarning() {
        alLogin();
        System.setProperty("siprem.standin.relojMinutos", "6");
        telefono.escribir(R.id.edit_text_company, "100");
        telefono.escribir(R.id.edit_text_user, "tecnico1");
        telefono.escribir(R.id.edit_text_password, "clave1");
        telefono.tocar("Ingresar");
        telefono.tocar("Disponible");
        // The wait is on the dialog's text, not on a screen change, because this login is expected
        // to stay on its screen.
        telefono.esperar(() -> pantalla().contains("La hora del dispositivo no se encuentra"));

        // Cancelling the warning and running pending work must leave no dialog still showing, such
        // as a wait opened before the clock check.
        telefono.dialogo().cancel();
        telefono.seguir();

        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aWrongPasswordShowsItsMessage() {
        alLogin();
        ingresar("100", "tecnico1", "otra");

        assertEquals(LoginActivity.class, telefono.pantalla().getClass());
        assertEquals("Contraseña incorrecta", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRefused() {
        alLogin();
        telefono.escribir(R.id.edit_text_company, "100");
        telefono.escribir(R.id.edit_text_password, "clave1");

        telefono.tocar("Ingresar");

        // An empty user field is refused with its error text, and no dialog is opened.
        assertEquals("Este campo es obligatorio.", ((EditText) telefono.pantalla().findViewById(R.id.edit_text_user)).getError());
        assertNull(telefono.dialogo());
    }

    @Test
    public void anIncidentReportedFromTheLoginHelpReachesTheServer() {
        alLogin();
        telefono.tocar("Ayuda");
        telefono.tocar("Reportar incidencia");
        telefono.escribir(R.id.edit_reporte_usuario, "tecnico1");
        telefono.escribir(R.id.edit_reporte_empresa, "100");
        telefono.escribir(R.id.edit_reporte_descripcion, "No sincroniza");

        telefono.tocar("Enviar");
        telefono.esperar(() -> telefono.pantalla().isFinishing());

        assertEquals("Incidencia reportada", ShadowToast.getTextOfLatestToast());
        // recibido("informes") lists what the server got on that endpoint. The first entry's
        // descripcion must be the typed text.
        assertEquals("No sincroniza", servidor.recibido("informes").get(0).get("descripcion").getAsString());
    }

    @Test
    public void pendingPhotosStopTheLoginUntilTheDialogSendsThem() throws Exception {
        // Seeded before alLogin: a past-dated login and two unsent photos of order 1001. The first
        // is backed by a three-byte file. The second points at a file that is never written.
        AppDatabaseManager db = new AppDatabaseManager(telefono.app);
        db.ejecutarSQL("INSERT INTO login (usuario, empresa, fecha) VALUES ('tecnico1', 'siprem_norte', '2000-01-01')", new String[0]);
        File foto = new File(telefono.app.getFilesDir(), "o-1001_RI1.jpg");
        Files.write(foto.toPath(), new byte[]{1, 2, 3});
        db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES ('1001 S1', 'RI_S', ?, 'no_enviada', '1001')",
                new String[]{foto.getPath()});
        // the file of the second photo is gone
        db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES ('1001 S2', 'RI_S', ?, 'no_enviada', '1001')",
                new String[]{new File(telefono.app.getFilesDir(), "o-1001_RI2.jpg").getPath()});
        alLogin();
        telefono.escribir(R.id.edit_text_company, "100");
        telefono.escribir(R.id.edit_text_user, "tecnico1");
        telefono.escribir(R.id.edit_text_password, "clave1");

        telefono.tocar("Ingresar");
        // The pending-photos dialog lists the first photo. Tapping "Archivo no encontrado" for the
        // missing one is expected to start the camera.
        assertTrue(pantalla(), pantalla().contains("Orden 1001: 1001 S1"));
        telefono.tocar("Archivo no encontrado");
        // otrasApps collects intents aimed at other apps, and the last one must be the capture
        // request.
        Intent camara = telefono.otrasApps.get(telefono.otrasApps.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());
        // The test plays the camera: it writes a PNG into the URI the app passed as EXTRA_OUTPUT,
        // then delivers RESULT_OK to the current screen.
        try (OutputStream out = telefono.app.getContentResolver().openOutputStream(camara.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(Paths.get(DatosDePrueba.png("camara"))));
        }
        shadowOf(telefono.pantalla()).receiveResult(camara, Activity.RESULT_OK, new Intent());
        telefono.esperar(() -> !pantalla().contains("Archivo no encontrado"));
        assertTrue(pantalla(), pantalla().contains("Orden 1001: 1001 S2"));
        telefono.tocar("Enviar imágenes");

        assertTrue(pantalla(), pantalla().contains("No hay imágenes pendientes"));
        // Both photos, the original and the retaken one, must have reached the server before the
        // login can go on.
        assertEquals(2, servidor.archivos().size());
        telefono.dialogo().dismiss();
        // With nothing pending, the same credentials now complete the normal login and reach the
        // home.
        ingresar("100", "tecnico1", "clave1");
        assertEquals(MainActivity.class, telefono.pantalla().getClass());
    }
}
