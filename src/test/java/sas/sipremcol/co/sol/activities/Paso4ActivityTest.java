/*
 * Runs the fourth acta step for one seal on order 1001. It seeds labour code AV01 and material
 * UCC02 for lot 310, opens the acta, picks the material with quantity 1, enters its serial in
 * AgregarSerieMovilActivity, and fills the seal form before the serial is accepted. After the step
 * is saved it checks the rows in the material, construction, series, stock and seal tables, and
 * that the flow moves on to Paso5Activity. Robolectric does not launch started activities, so the
 * test builds each one from its intent and hands results back itself.
 */
package sas.sipremcol.co.sol.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.siguiente;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.uno;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.databinding.LayoutSerieBinding;
import sas.sipremcol.co.sol.modelsOLD.data.Sello;

@RunWith(RobolectricTestRunner.class)
public class Paso4ActivityTest {

    @Test
    public void instalaUnSelloConSuSerieYPasaAlPaso5() throws Exception {
        AppDatabaseManager db = DatosDePrueba.baseDeTecnico1();
        // The order's labour code (earlier steps) and the seal among its materials.
        db.ejecutarSQL("INSERT INTO openr_pasos (NUM_LOTE, NUM_OS, NO_PASO, OPCOND, PASO, CONDICION, CUMPLIDO, IND_AV, COD_AV) "
                + "VALUES ('310', '1001', 1, '', '3', '', 'S', 'S', 'AV01')", new String[0]);
        // Links lot 310 and labour code AV01 to element UCC02, and the description row gives the
        // name the material spinner shows.
        db.ejecutarSQL("INSERT INTO open_mater_i (NUM_LOTE, CO_ACCEJE, CO_ELEMENTO) VALUES ('310', 'AV01', 'UCC02')", new String[0]);
        db.ejecutarSQL("INSERT INTO open_desc_mi (NUM_LOTE, CO_ELEMENTO, DESC_ELEMENTO) VALUES ('310', 'UCC02', 'Sello de seguridad')", new String[0]);
        DatosDePrueba.abrirActa("1001");

        ActivityController<Paso4Activity> controller = Robolectric.buildActivity(Paso4Activity.class).setup();
        Paso4Activity paso4 = controller.get();
        ((Spinner) paso4.findViewById(R.id.spn_material_4)).setSelection(1);
        // The spinner was set to position 1, which is expected to be the seeded seal. idle() runs
        // the posted selection handling that fills the chargeable spinner.
        shadowOf(Looper.getMainLooper()).idle();
        // A seal starts as not chargeable ("No" first).
        assertEquals("No", ((Spinner) paso4.findViewById(R.id.spn_cobrable_4)).getSelectedItem());
        ((EditText) paso4.findViewById(R.id.edt_cantidad_4)).setText("1");
        // Adding a material with quantity 1 is expected to start the serial screen, whose intent
        // is read next.
        paso4.findViewById(R.id.btn_agregar_4).performClick();

        Intent series = shadowOf(paso4).getNextStartedActivity();
        AgregarSerieMovilActivity agregar = Robolectric.buildActivity(AgregarSerieMovilActivity.class, series).setup().get();
        LayoutSerieBinding bloque = LayoutSerieBinding.bind(((LinearLayout) agregar.findViewById(R.id.linear_series)).getChildAt(0));
        // The first child of linear_series is the serial block for the single unit.
        bloque.edtSerie.setText("SEL-0001");
        // The seal needs its form before the serial can be saved.
        agregar.findViewById(R.id.btn_guardar_series).performClick();
        // Saving while the seal form is still unfilled must write no dato_material row.
        assertEquals("0", uno(db, "SELECT COUNT(*) FROM dato_material"));
        bloque.btnDiligenciarSello.performClick();
        // The form request must carry the typed serial as ARG_SELLO.
        IntentForResult form = shadowOf(agregar).getNextStartedActivityForResult();
        assertEquals("SEL-0001", form.intent.getStringExtra("ARG_SELLO"));
        // Returns a filled Sello for SEL-0001 as the form screen would, so the next save is
        // accepted.
        shadowOf(agregar).receiveResult(form.intent, Activity.RESULT_OK,
                new Intent().putExtra("ARG_SELLO_DILIGENCIADO", new Sello("SEL-0001", 2, 1, 1, 1, null)));
        agregar.findViewById(R.id.btn_guardar_series).performClick();

        // Pausing and resuming makes Paso4 reload its list, so the saved material shows as exactly
        // one adapter item.
        controller.pause().resume();
        assertEquals(1, ((RecyclerView) paso4.findViewById(R.id.recyclerMateriales)).getAdapter().getItemCount());
        paso4.findViewById(R.id.btn_guardar_4).performClick();

        assertEquals(Paso5Activity.class, siguiente(paso4));
        // dm_codigo 2 is the same material code checked in articuloscliente below, with quantity 1
        // and dm_cobrable expected as 2.
        assertEquals("2|1|2", uno(db, "SELECT dm_codigo || '|' || dm_cantmat || '|' || dm_cobrable FROM dato_material WHERE dm_orden = '1001'"));
        assertEquals("AV01|UCC02|N", uno(db, "SELECT CO_ACCEJE || '|' || CO_ELEMENTO || '|' || COBRABLE FROM openr_sconstr"));
        assertEquals("A-1001|1001", uno(db, "SELECT actalega || '|' || orden FROM series WHERE serie = 'SEL-0001'"));
        // The client stock for material 2 is expected to read 9 after the unit is installed.
        assertEquals("9", uno(db, "SELECT cantidad_material FROM articuloscliente WHERE codigo_material = 2"));
        assertEquals("1001|2", uno(db, "SELECT ca_orden || '|' || estado FROM principal_sellos2 WHERE serial = 'SEL-0001'"));
        assertEquals("1", uno(db, "SELECT COUNT(*) FROM principal_sellos WHERE sello = 'SEL-0001'"));
    }
}
