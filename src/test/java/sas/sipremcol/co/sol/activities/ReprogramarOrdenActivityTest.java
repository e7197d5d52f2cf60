/*
 * Checks rescheduling of order 1001. When its lot has reasons, saving stores a rescheduled-order
 * row, sets the order state to 10, finishes the screen and starts SendRescheduledOrderService.
 * When the lot has none, nothing changes. setUp builds a fresh database and seeds the login, the
 * order in state 1 and its acta, which the saved row copies from. Each test then opens the screen
 * through abrir with the orden extra.
 */
package sas.sipremcol.co.sol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.services.intent.SendRescheduledOrderService;

/** Rescheduling an assigned order, as the order screen's report button opens it (extra orden). */
@RunWith(RobolectricTestRunner.class)
public class ReprogramarOrdenActivityTest {

    private AppDatabaseManager db;

    @Before
    public void setUp() throws Exception {
        DatosDePrueba.nuevaBase();
        // The manager is created after nuevaBase, so it works on the fresh database, and every sql
        // and uno call goes through it.
        db = new AppDatabaseManager(RuntimeEnvironment.getApplication());
        // As the login sync leaves them: the login, the order, its acta and the lot's reasons.
        sql("INSERT INTO login (usuario, empresa, fecha) VALUES (?, ?, ?)", "tecnico1", "siprem_norte", "2024-06-03");
        sql("INSERT INTO open_ordenes (NUM_OS, TIP_OS, NUM_LOTE, NIC, USUARIO, ESTADO2) VALUES (?, ?, ?, ?, ?, ?)",
                "1001", "TO103", "310", "7000001", "tecnico1", "1");
        sql("INSERT INTO open_acta (FECHA, HORA, ACTA, ORDEN, TECNICO) VALUES ('2024-06-03', '07:00', ?, ?, ?)", "A-1001", "1001", "tecnico1");
    }

    private void sql(String sql, String... args) {
        db.ejecutarSQL(sql, args);
    }

    /**
     * Returns the first column of the first row, or null when the query has no rows, which the
     * empty-case test relies on. The cursor is closed by try-with-resources.
     */
    private String uno(String sql) {
        try (Cursor c = db.realizarQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private ReprogramarOrdenActivity abrir() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReprogramarOrdenActivity.class).putExtra("orden", "1001");
        // setup drives the screen all the way to resumed, so rows inserted after abrir are not
        // seen by it. The reasons must be inserted first, as the first test does.
        return Robolectric.buildActivity(ReprogramarOrdenActivity.class, intent).setup().get();
    }

    @Test
    public void laOrdenReprogramadaSeGuardaYSeIniciaSuEnvio() {
        // Two reasons belong to lot 310 and one to lot 320. Only the order's lot counts, so the
        // spinner holds 2.
        sql("INSERT INTO open_anom_reprogramada (NUM_LOTE, COD, DESC_COD) VALUES ('310', 'RP01', 'Cliente ausente'), "
                + "('310', 'RP02', 'Predio cerrado'), ('320', 'RP09', 'Otro lote')");
        ReprogramarOrdenActivity activity = abrir();

        Spinner motivos = activity.findViewById(R.id.spn_motivo_reprogramacion);
        assertEquals(2, motivos.getAdapter().getCount());
        // Position 1 is RP02, the second lot-310 reason in insertion order, and the stored row
        // then shows it.
        motivos.setSelection(1);
        ((EditText) activity.findViewById(R.id.edt_observaciones_reprogramacion)).setText("Nadie en casa");
        activity.findViewById(R.id.btn_reprogramar).performClick();

        assertEquals("1001|A-1001|TO103|310|tecnico1|RP02|Predio cerrado|Nadie en casa|0", uno(
                "SELECT num_orden||'|'||acta||'|'||tipo_os||'|'||lote||'|'||tecnico||'|'||cod||'|'||desc_cod||'|'||observaciones||'|'||estado "
                        + "FROM ordenes_reprogramadas"));
        assertEquals("10", uno("SELECT ESTADO2 FROM open_ordenes WHERE NUM_OS = '1001'"));
        assertTrue(activity.isFinishing());

        Intent servicio = shadowOf(activity).getNextStartedService();
        assertEquals(SendRescheduledOrderService.class.getName(), servicio.getComponent().getClassName());
    }

    @Test
    public void sinMotivosDelLoteNoSeReprograma() {
        ReprogramarOrdenActivity activity = abrir();
        activity.findViewById(R.id.btn_reprogramar).performClick();

        assertEquals("No hay motivos de reprogramación para esta orden", ShadowToast.getTextOfLatestToast());
        assertNull(uno("SELECT id FROM ordenes_reprogramadas"));
        assertEquals("1", uno("SELECT ESTADO2 FROM open_ordenes WHERE NUM_OS = '1001'"));
        // A null next service shows that no send was started.
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(activity.isFinishing());
    }
}
