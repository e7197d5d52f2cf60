/*
 * Tests the energy-use dialog opened from Paso6Activity. A choice is picked in its list and
 * checked in the principal and principal_4 rows of order 1001 and in the step 6 label. The list is
 * loaded on a background thread and shown via the main looper, so abrirDialogo polls until the
 * adapter is set. The second test also collects crashes from any thread while a search and a tap
 * overlap.
 */
package sas.sipremcol.co.sol.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.uno;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
        // Adds Mixto as id 3 so the list offers it; Comercial, used in the next test, is not
        // inserted by either test.
        db.ejecutarSQL("INSERT INTO uso_energia (id, descripcion) VALUES (3, 'Mixto')", new String[0]);
        DatosDePrueba.abrirActa("1001");
        Paso6Activity paso6 = Robolectric.buildActivity(Paso6Activity.class).setup().get();

        SelectUsoEnergiaDialogFragment dialog = abrirDialogo(paso6);
        // Finds Mixto's position by scanning the adapter; the loop only ends once an item equals
        // Mixto.
        int mixto = 0;
        while (!"Mixto".equals(dialog.listView.getAdapter().getItem(mixto))) mixto++;
        dialog.listView.performItemClick(null, mixto, mixto);
        View vista = dialog.requireView();
        // "Mixto" waits for its observation: without it nothing is saved.
        vista.findViewById(R.id.button_guardar).performClick();
        assertNull(uno(db, "SELECT ca_cambiouso FROM principal"));
        ((EditText) vista.findViewById(R.id.input_observaciones)).setText("Tienda en el primer piso");
        vista.findViewById(R.id.button_guardar).performClick();
        // Runs what the save posted to the main looper before the database and label are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The use goes to principal and its observation to principal_4, both keyed by the order
        // number.
        assertEquals("Mixto", uno(db, "SELECT ca_cambiouso FROM principal WHERE ca_orden = '1001'"));
        assertEquals("Tienda en el primer piso", uno(db, "SELECT observacion_uso_energia FROM principal_4 WHERE ca_orden = '1001'"));
        assertEquals("Uso de energía: Mixto", ((TextView) paso6.findViewById(R.id.txtv_uso_energia_paso6)).getText().toString());
        // No fragment remains under the tag, so the dialog was dismissed after saving.
        assertNull(paso6.getSupportFragmentManager().findFragmentByTag("uso_energia"));
    }

    @Test
    public void unaFilaTocadaMientrasOtraBusquedaCorreGuardaLaQueSeVe() throws Exception {
        AppDatabaseManager db = DatosDePrueba.baseDeTecnico1();
        DatosDePrueba.abrirActa("1001");
        Paso6Activity paso6 = Robolectric.buildActivity(Paso6Activity.class).setup().get();
        SelectUsoEnergiaDialogFragment dialog = abrirDialogo(paso6);
        int comercial = 0;
        while (!"Comercial".equals(dialog.listView.getAdapter().getItem(comercial))) comercial++;

        // A search runs while the user taps "Comercial" in the list on screen; the dialog closes
        // before the search ends, and the app does not crash.
        List<Throwable> caidas = new CopyOnWriteArrayList<>();
        // The previous default handler is kept so it can be put back; meanwhile an uncaught
        // exception, on the search thread or elsewhere, is collected instead of ending the run.
        Thread.UncaughtExceptionHandler anterior = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((hilo, e) -> caidas.add(e));
        try {
            ((EditText) dialog.requireView().findViewById(R.id.editText)).setText("Res");
            // Gives the search started by typing Res time to be running when the tap comes.
            Thread.sleep(300);
            dialog.listView.performItemClick(null, comercial, comercial);
            // Applies the pending dismissal at once, so the dialog is gone while the search may
            // still be running.
            paso6.getSupportFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
            // Waits for the late search to end, and for any crash it causes to be reported, before
            // the handler is restored.
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(anterior);
        }
        // The list of caught exceptions serves as the failure message.
        assertTrue(caidas.toString(), caidas.isEmpty());

        // The saved value is the row that was visible when tapped, Comercial, even though Res was
        // typed into the search box.
        assertEquals("Comercial", uno(db, "SELECT ca_cambiouso FROM principal WHERE ca_orden = '1001'"));
        assertEquals("Uso de energía: Comercial", ((TextView) paso6.findViewById(R.id.txtv_uso_energia_paso6)).getText().toString());
    }

    /** Opens the dialog from step 6; the list is read on a background thread and shown on the main one. */
    private static SelectUsoEnergiaDialogFragment abrirDialogo(Paso6Activity paso6) throws InterruptedException {
        paso6.findViewById(R.id.btn_uso_energia_paso6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectUsoEnergiaDialogFragment dialog = (SelectUsoEnergiaDialogFragment) paso6.getSupportFragmentManager().findFragmentByTag("uso_energia");
        // Polls up to 100 times at 20 ms, about two seconds, idling the main looper each time so
        // the adapter posted from the background thread gets set; if it never is, the dialog is
        // returned with a null adapter.
        for (int i = 0; i < 100 && dialog.listView.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }
}
