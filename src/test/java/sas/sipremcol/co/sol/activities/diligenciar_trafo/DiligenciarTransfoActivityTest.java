/*
 * Drives the transformer screen end to end under Robolectric, the way a technician would. Each
 * test fills the app database through DatosDePrueba, opens order 1001 and builds the activity. It
 * then taps the map, dialogs and buttons. Results are checked in the screen's fields and in the
 * rows saved to principal_gps_transfo and principal_4. idle() is called after setup and after
 * dialog choices, so work the activity has posted to the main looper has run before the next step.
 */
package sas.sipremcol.co.sol.activities.diligenciar_trafo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.uno;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.activities.DatosDePrueba;
import sas.sipremcol.co.sol.database.AppDatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class DiligenciarTransfoActivityTest {

    /**
     * Runs the tasks queued on the main looper, so work the activity has posted, such as a search
     * result, has reached the views before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into an EditText found by id; the cast fails with ClassCastException if the id names
     * another kind of view.
     */
    private static void texto(DiligenciarTransfoActivity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    @Test
    public void sinPosicionAunElMapaMuestraLosTransformadoresDelPuntoPorDefecto() throws Exception {
        // Uses the same fixture and order as the next test but sets no position and adds only the
        // CT-0003 transformer, which is the one the map's first child must lead to.
        AppDatabaseManager db = DatosDePrueba.baseDeTecnico1();
        DatosDePrueba.abrirActa("1001");
        db.ejecutarSQL("INSERT INTO trafos (id, localizacion, matricula_trafo, matricula_ct, latitud, longitud) "
                + "VALUES (3, 'Carrera 50', 'TR-0003', 'CT-0003', '10.9721', '-74.8076')", new String[0]);
        // GPS on, but no fix yet: the screen searches around its default point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // setup() takes the activity through create, start and resume, so it is on screen before
        // idle() runs its posted work.
        DiligenciarTransfoActivity a = Robolectric.buildActivity(DiligenciarTransfoActivity.class).setup().get();
        idle();
        // The map fragment is looked up by id and its view's first child is clicked as the marker.
        ViewGroup mapa = (ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.supportMapFragment_select).getView();
        mapa.getChildAt(0).performClick();
        a.findViewById(R.id.materialButton_continue).performClick();
        // Continuing copies the selected transformer's CT into the form, so CT-0003 shows the
        // search around the default point found the row inserted above.
        assertEquals("CT-0003", ((EditText) a.findViewById(R.id.textInputEditText_ct)).getText().toString());
    }

    @Test
    public void guardaElTransformadorElegidoYRechazaUnCampoVacio() throws Exception {
        AppDatabaseManager db = DatosDePrueba.baseDeTecnico1();
        DatosDePrueba.abrirActa("1001");
        // This fix is the point the search runs around once the screen has a position.
        DatosDePrueba.gpsConPosicion(10.9690, -74.7811);
        // A second transformer nearby, stored with decimal commas.
        db.ejecutarSQL("INSERT INTO trafos (id, localizacion, matricula_trafo, matricula_ct, latitud, longitud) "
                + "VALUES (2, 'Calle 11', 'TR-0002', 'CT-0002', '10,9691', '-74,7812')", new String[0]);
        // Stores one not-yet-sent picture for order 1001 under each of the TRAFO and TRAFO_PROV
        // steps; the two parameters fill paso and ruta in that order, with the path from
        // DatosDePrueba.png.
        for (String paso : new String[]{"TRAFO", "TRAFO_PROV"}) {
            db.ejecutarSQL("INSERT INTO imagenes (nombre, paso, ruta, estado, num_orden) VALUES ('1001 TRAFO', ?, ?, 'no_enviada', '1001')",
                    new String[]{paso, DatosDePrueba.png(paso)});
        }

        ActivityController<DiligenciarTransfoActivity> pantalla = Robolectric.buildActivity(DiligenciarTransfoActivity.class).setup();
        DiligenciarTransfoActivity a = pantalla.get();
        idle();
        // Once the fix is in, the search is run again (radius 200 m).
        a.findViewById(R.id.textView_distance).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        // Two transformers fall within the chosen radius: TR-0002, found even though its
        // coordinates were stored with commas, and one this test never inserts, the CT-0001 row
        // selected next.
        assertEquals("2", ((android.widget.TextView) a.findViewById(R.id.textView_count)).getText().toString());
        // Tapping the transformer's marker on the map selects it.
        ViewGroup mapa = (ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.supportMapFragment_select).getView();
        mapa.getChildAt(0).performClick();
        a.findViewById(R.id.materialButton_continue).performClick();
        assertEquals("CT-0001", ((EditText) a.findViewById(R.id.textInputEditText_ct)).getText().toString());

        // The remaining fields are filled in screen order: main capture, then tension at position
        // 1, then the provisional switch, whose reason, address, CT, MT and tension at position 2
        // are set before its own capture.
        a.findViewById(R.id.materialButton_capture).performClick();
        ((Spinner) a.findViewById(R.id.spinner_nivelTension)).setSelection(1);
        a.findViewById(R.id.switch_provisional).performClick();
        ((Spinner) a.findViewById(R.id.spinner_motivo_prov)).setSelection(1);
        texto(a, R.id.input_direccion_prov, "Calle 11 con Carrera 6");
        texto(a, R.id.input_ct_prov, "CT-P1");
        texto(a, R.id.input_mt_prov, "MT-P1");
        ((Spinner) a.findViewById(R.id.spinner_nivelTension_prov)).setSelection(2);
        a.findViewById(R.id.button_capture_prov).performClick();
        // Lets whatever the two captures posted finish before saving.
        idle();

        // An empty CT must block the save: the activity keeps running and no row reaches
        // principal_gps_transfo.
        texto(a, R.id.textInputEditText_ct, "");
        a.findViewById(R.id.materialButton_save).performClick();
        assertFalse(a.isFinishing());
        assertNull(uno(db, "SELECT id FROM principal_gps_transfo"));

        texto(a, R.id.textInputEditText_ct, "CT-0001");
        a.findViewById(R.id.materialButton_save).performClick();
        assertTrue(a.isFinishing());
        // The saved row is found by order 1001 and its fields are joined with '|' so one string
        // compares them all.
        assertEquals("1|CT-0001|TR-0001|10.969", uno(db, "SELECT tipo || '|' || ct || '|' || mt || '|' || latitud FROM principal_gps_transfo WHERE num_orden = '1001'"));
        // Position 2 of the provisional tension spinner is stored as TT2, and position 1 of the
        // reason spinner as 'Transformador sin placa'.
        assertEquals("CT-P1|MT-P1|Calle 11 con Carrera 6|TT2|Transformador sin placa",
                uno(db, "SELECT ct_prov || '|' || mt_prov || '|' || direccion_prov || '|' || nivel_tension_prov || '|' || motivo_provisional FROM principal_gps_transfo"));
        // The main tension, set to position 1, is stored as TT1 in principal_4 for the same order,
        // a different table from the transformer row.
        assertEquals("TT1", uno(db, "SELECT cod_tension_trafo FROM principal_4 WHERE ca_orden = '1001'"));
        // The closed screen no longer takes location updates.
        pantalla.pause().stop().destroy();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the activity destroyed, the shadow LocationManager must hold no listeners, so
        // whatever the screen registered was removed.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // Coming back keeps the chosen tension, and saving again updates the provisional data.
        a = Robolectric.buildActivity(DiligenciarTransfoActivity.class).setup().get();
        idle();
        // A fresh activity shows position 1 of the tension spinner again, read back from what was
        // saved.
        assertEquals(1, ((Spinner) a.findViewById(R.id.spinner_nivelTension)).getSelectedItemPosition());
        a.findViewById(R.id.materialButton_blank).performClick();
        texto(a, R.id.input_ct_prov, "CT-P2");
        a.findViewById(R.id.materialButton_save).performClick();
        assertTrue(a.isFinishing());
        // Only ct_prov changed: MT-P1 and TT2 from the first save are kept, and the query has no
        // WHERE, so the first row it reads already carries CT-P2.
        assertEquals("CT-P2|MT-P1|TT2", uno(db, "SELECT ct_prov || '|' || mt_prov || '|' || nivel_tension_prov FROM principal_gps_transfo"));
    }
}
