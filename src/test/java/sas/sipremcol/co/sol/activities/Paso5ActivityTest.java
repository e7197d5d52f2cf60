/*
 * Drives step 5 of the acta after meter MED-0001 is installed through AgregarSerieMovilActivity,
 * then checks what the save writes. pasoConMedidor must run after the test database is built,
 * because it opens the acta and saves the series before step 5 is created. Each test fills the
 * screen, clicks save, expects Paso6Activity next and reads the stored rows back with uno. The
 * first test also rebuilds step 5 to see the saved values loaded again.
 */
package sas.sipremcol.co.sol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.siguiente;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.uno;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.databinding.LayoutSerieBinding;
import sas.sipremcol.co.sol.modelsOLD.data.Sello;

@RunWith(RobolectricTestRunner.class)
public class Paso5ActivityTest {

    @Test
    public void guardaElMedidorConUnSelloYPasaAlPaso6() throws Exception {
        AppDatabaseManager db = DatosDePrueba.baseDeTecnico1();
        Paso5Activity paso5 = pasoConMedidor("1001", "5000001");
        // The meter number field comes already filled with the serial that pasoConMedidor saved,
        // before anything is typed.
        assertEquals("MED-0001", ((EditText) paso5.findViewById(R.id.edtNumMedidor5)).getText().toString());
        ((Spinner) paso5.findViewById(R.id.spnTipoMedidor5)).setSelection(1);
        ((Spinner) paso5.findViewById(R.id.spinner_ubicacionMed)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper. Idling runs them, so the
        // chosen type and location are set before the save reads them.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) paso5.findViewById(R.id.edtSello15)).setText("S-100");
        paso5.findViewById(R.id.btn_diligenciar_sello1).performClick();
        // The seal button starts the seal form for a result. Its intent is taken here so the
        // answer can be sent back to that same request.
        IntentForResult form = shadowOf(paso5).getNextStartedActivityForResult();
        // This is a successful answer from the form. The seal's second and third values come back
        // as estado 3 and aparato 1 in principal_sellos2, and the summary label then reads Bueno.
        shadowOf(paso5).receiveResult(form.intent, Activity.RESULT_OK,
                new Intent().putExtra("ARG_SELLO_DILIGENCIADO", new Sello("S-100", 3, 1, 2, 1, null)));
        assertTrue(((TextView) paso5.findViewById(R.id.txt_diligencia_sello1)).getText().toString().startsWith("Estado: Bueno"));
        ((EditText) paso5.findViewById(R.id.edt_Lectura5)).setText("4321");
        paso5.findViewById(R.id.btnGuardar5).performClick();

        assertEquals(Paso6Activity.class, siguiente(paso5));
        // Each query joins columns with ||. In SQLite a NULL column makes the whole string NULL,
        // so these checks also prove that every joined column was written.
        assertEquals("MED-0001|MC001|TM1", uno(db, "SELECT NUM_APA || '|' || CO_MARCA || '|' || TIP_APA FROM openr_nuevoapa WHERE NUM_OS = '1001'"));
        assertEquals("S-100|MC001", uno(db, "SELECT SELLO || '|' || MARCA FROM openr_precirel WHERE NUM_OS = '1001'"));
        assertEquals("S-100|3|1", uno(db, "SELECT serial || '|' || estado || '|' || aparato FROM principal_sellos2 WHERE ca_orden = '1001'"));
        assertEquals("UM1", uno(db, "SELECT cod_ubicacion_med FROM principal_4 WHERE ca_orden = '1001'"));
        assertEquals("Marca Uno", uno(db, "SELECT marca FROM principal_nuevo_medidor WHERE numero = 'MED-0001'"));

        // Coming back to step 5 shows the stored meter type and reading again.
        Paso5Activity otraVez = Robolectric.buildActivity(Paso5Activity.class).setup().get();
        assertEquals("Monofásico electrónico", ((Spinner) otraVez.findViewById(R.id.spnTipoMedidor5)).getSelectedItem());
        assertEquals("4321", ((EditText) otraVez.findViewById(R.id.edt_Lectura5)).getText().toString());
    }

    @Test
    public void sinOrdenAporteGuardaSinTipoDeMedidorYPasaAlPaso6() throws Exception {
        // Order 1002 has no orden_aporte row: the meter type is hidden and stays unset.
        AppDatabaseManager db = DatosDePrueba.baseDeTecnico1();
        Paso5Activity paso5 = pasoConMedidor("1002", "5000002");
        // Without that row the whole meter-type block is GONE, so this test makes no type
        // selection.
        assertEquals(View.GONE, paso5.findViewById(R.id.linear_tipo_medidor).getVisibility());
        ((Spinner) paso5.findViewById(R.id.spinner_ubicacionMed)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) paso5.findViewById(R.id.edt_energia_activa)).setText("120");
        ((EditText) paso5.findViewById(R.id.edt_energia_reactiva)).setText("30");
        paso5.findViewById(R.id.btnGuardar5).performClick();

        assertEquals(Paso6Activity.class, siguiente(paso5));
        // group_concat over the ordered subquery gives the consumptions in ID_OSF_MATRIZ order, so
        // 120|30 means active energy was stored before reactive.
        assertEquals("120|30", uno(db, "SELECT group_concat(CONSUMO, '|') FROM (SELECT CONSUMO FROM dato_consumos WHERE NUM_OS = '1002' ORDER BY ID_OSF_MATRIZ)"));
        // The leading bar shows that tipo holds an empty string rather than NULL, since a NULL
        // would turn the whole concatenation NULL.
        assertEquals("|Marca Uno", uno(db, "SELECT tipo || '|' || marca FROM principal_nuevo_medidor WHERE numero = 'MED-0001'"));
    }

    /** Opens the order's acta, installs the meter MED-0001 (article 1, family 1) as step 4 does, and opens step 5. */
    private static Paso5Activity pasoConMedidor(String orden, String nisrad) {
        DatosDePrueba.abrirActa(orden);
        // This is one unit of article 1, family 1, in lot 310. The acta is built from the order,
        // so order 1001 gives A-1001.
        Intent medidor = new Intent().putExtra("cantidad", 1).putExtra("codtecnico", "101").putExtra("codarticulo", 1)
                .putExtra("codfamilia", 1).putExtra("cod_av", "AV01").putExtra("coducc", "UCC01").putExtra("cobro", 1)
                .putExtra("acta", "A-" + orden).putExtra("numlote", "310").putExtra("nisrad", nisrad).putExtra("orden", orden);
        AgregarSerieMovilActivity agregar = Robolectric.buildActivity(AgregarSerieMovilActivity.class, medidor).setup().get();
        // With cantidad 1, child 0 of linear_series is taken as the only series row, and the
        // serial is typed into it through its binding.
        LayoutSerieBinding.bind(((LinearLayout) agregar.findViewById(R.id.linear_series)).getChildAt(0)).edtSerie.setText("MED-0001");
        agregar.findViewById(R.id.btn_guardar_series).performClick();
        // Step 5 is built only after the series is saved, so its setup already sees the installed
        // meter.
        return Robolectric.buildActivity(Paso5Activity.class).setup().get();
    }
}
