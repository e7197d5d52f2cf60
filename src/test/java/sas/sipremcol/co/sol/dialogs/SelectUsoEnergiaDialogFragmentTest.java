package sas.sipremcol.co.sol.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.uno;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.activities.DatosDePrueba;
import sas.sipremcol.co.sol.activities.Paso6Activity;
import sas.sipremcol.co.sol.database.AppDatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class SelectUsoEnergiaDialogFragmentTest {

    @Test
    public void mixtoSeGuardaConSuObservacion() throws Exception {
        AppDatabaseManager db = DatosDePrueba.baseDeTecnico1();
        db.ejecutarSQL("INSERT INTO uso_energia (id, descripcion) VALUES (3, 'Mixto')", new String[0]);
        DatosDePrueba.abrirActa("1001");
        Paso6Activity paso6 = Robolectric.buildActivity(Paso6Activity.class).setup().get();

        paso6.findViewById(R.id.btn_uso_energia_paso6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectUsoEnergiaDialogFragment dialog = (SelectUsoEnergiaDialogFragment) paso6.getSupportFragmentManager().findFragmentByTag("uso_energia");
        // The list is read on a background thread and shown on the main one.
        for (int i = 0; i < 100 && dialog.listView.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int mixto = 0;
        while (!"Mixto".equals(dialog.listView.getAdapter().getItem(mixto))) mixto++;
        dialog.listView.performItemClick(null, mixto, mixto);
        View vista = dialog.requireView();
        // "Mixto" waits for its observation: without it nothing is saved.
        vista.findViewById(R.id.button_guardar).performClick();
        assertNull(uno(db, "SELECT ca_cambiouso FROM principal"));
        ((EditText) vista.findViewById(R.id.input_observaciones)).setText("Tienda en el primer piso");
        vista.findViewById(R.id.button_guardar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Mixto", uno(db, "SELECT ca_cambiouso FROM principal WHERE ca_orden = '1001'"));
        assertEquals("Tienda en el primer piso", uno(db, "SELECT observacion_uso_energia FROM principal_4 WHERE ca_orden = '1001'"));
        assertEquals("Uso de energía: Mixto", ((TextView) paso6.findViewById(R.id.txtv_uso_energia_paso6)).getText().toString());
        assertNull(paso6.getSupportFragmentManager().findFragmentByTag("uso_energia"));
    }
}
