/*
 * Runs the closing step 7 of order 1001 from start to finish, with a stored technician signature
 * and a temporary protection photo. The test grants location and enables the GPS provider without
 * a position, then saves once to see the warning. It then supplies a fix through gpsConPosicion
 * and saves again. After that it checks the order state, the key, the QR image, the image rows,
 * the stored position and the cleared signature preference. It also checks that the two send
 * services started in order and that destroying the screen removes its location listener.
 */
package sas.sipremcol.co.sol.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.gpsConPosicion;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.png;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.uno;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.services.intent.EnviarOrdenesEjecutadasIntentServices;
import sas.sipremcol.co.sol.services.intent.SendImagesIntentService;

@RunWith(RobolectricTestRunner.class)
public class Paso7ActivityTest {

    @Test
    public void conFirmasYFotoDeResguardoLaOrdenQuedaEjecutadaYSeEnvia() throws Exception {
        AppDatabaseManager db = DatosDePrueba.baseDeTecnico1();
        DatosDePrueba.abrirActa("1001");
        Application app = RuntimeEnvironment.getApplication();
        // GPS on, but no fix yet.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The technician signed (FirmaActivity) and the protection photo was taken earlier.
        app.getSharedPreferences("firmas", 0).edit().putString("rutaFirmaTecnico", png("firma")).commit();
        // The protection photo row is temporary with paso 7_R, and a successful save must turn it
        // to no_enviada.
        db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES ('1001 6', '7_R', ?, 'temporal', '1001')",
                new String[]{png("resguardo")});

        ActivityController<Paso7Activity> controller = Robolectric.buildActivity(Paso7Activity.class).setup();
        Paso7Activity paso7 = controller.get();
        // Runs the work posted during setup before the first click.
        shadowOf(Looper.getMainLooper()).idle();
        // Without a fix the save waits with its warning and closes nothing.
        paso7.findViewById(R.id.btn_guardar7).performClick();
        assertFalse(paso7.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // There is still only one row, so the failed save added no signature image.
        assertEquals("1", uno(db, "SELECT COUNT(*) FROM imagenes"));
        ShadowDialog.getLatestDialog().dismiss();

        gpsConPosicion(10.9685, -74.7813);
        // The new position is delivered on the main looper, so the looper must be idled before
        // saving again.
        shadowOf(Looper.getMainLooper()).idle();
        paso7.findViewById(R.id.btn_guardar7).performClick();

        assertTrue(paso7.isFinishing());
        assertEquals("3", uno(db, "SELECT ESTADO2 FROM open_ordenes WHERE NUM_OS = '1001'"));
        String clave = uno(db, "SELECT clave FROM clave_orden WHERE num_orden = '1001'");
        assertTrue(clave != null && !clave.isEmpty());
        // The QR path is stored under rutaQR plus the order number. If the key were missing, the
        // empty default would make this read fail.
        byte[] qr = Files.readAllBytes(new File(app.getSharedPreferences("qr", 0).getString("rutaQR1001", "")).toPath());
        // The first four bytes must be the PNG file signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(qr, 4));
        assertEquals("7|no_enviada", uno(db, "SELECT paso || '|' || estado FROM imagenes WHERE nombre = 'Tecnico'"));
        assertEquals("no_enviada", uno(db, "SELECT estado FROM imagenes WHERE paso = '7_R'"));
        assertEquals("10.9685", uno(db, "SELECT latitud FROM principal_gps_transfo WHERE num_orden = '1001' AND tipo = 3"));
        // The signature preference is reset to an empty string rather than removed, so the null
        // default is not what comes back.
        assertEquals("", app.getSharedPreferences("firmas", 0).getString("rutaFirmaTecnico", null));

        // Started services are queued in order, so the orders service must have started before the
        // images service.
        Intent ordenes = shadowOf(app).getNextStartedService();
        Intent imagenes = shadowOf(app).getNextStartedService();
        assertEquals(EnviarOrdenesEjecutadasIntentServices.class.getName(), ordenes.getComponent().getClassName());
        assertEquals("sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES", ordenes.getAction());
        assertEquals(SendImagesIntentService.class.getName(), imagenes.getComponent().getClassName());
        assertEquals("sas.sipremcol.co.sol.services.action.RUN_SERVICE_IMAGES", imagenes.getAction());

        // The closed screen no longer takes location updates.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
