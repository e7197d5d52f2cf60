/*
 * Exercises AppDatabaseManager against a fresh copy of the app schema in each test. Orders,
 * logins, receipts, actas and transformer rows are inserted with raw SQL through ejecutarSQL. They
 * are then read back through the manager's query methods and ManagerLogin. setUp resets the shared
 * helper before building the manager, so each test starts from an empty database.
 */
package sas.sipremcol.co.sol.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.List;

import sas.sipremcol.co.sol.activities.DatosDePrueba;
import sas.sipremcol.co.sol.models.forDatabase.PrincipalGpsTrafo;
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil;
import sas.sipremcol.co.sol.utils.ManagerLogin;

/** The rules the screens and services rest on, through AppDatabaseManager on the app's schema. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseManagerTest {
    private Context context;
    private AppDatabaseManager db;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The helper is a static singleton that would keep the previous test's database open.
        DatosDePrueba.nuevaBase();
        context = RuntimeEnvironment.getApplication();
        db = new AppDatabaseManager(context);
    }

    /**
     * Inserts an open order in lot L1 of type TO501 for the given user; NIC is built from the
     * number, so order 100 gets NIC N100, and the state goes into ESTADO2 as text.
     */
    private void orden(String numOs, String usuario, int estado) {
        db.ejecutarSQL("INSERT INTO open_ordenes (NUM_OS, NUM_LOTE, NIC, TIP_OS, USUARIO, ESTADO2) VALUES (?, 'L1', 'N' || ?, 'TO501', ?, ?)",
                new String[]{numOs, numOs, usuario, String.valueOf(estado)});
    }

    @Test
    public void unaOrdenEnProcesoPorUsuario() {
        orden("100", "ana", 1);
        orden("300", "beto", 1);
        // One order in process per user: committing one counts for its user only.
        assertEquals(0, db.consultarOrdenesProceso("ana"));
        // Setting state 4 is what makes the order count as in process for its own user; both
        // orders were inserted at state 1, which does not count.
        db.cambiaEstadoOrden("100", 4);
        assertEquals(1, db.consultarOrdenesProceso("ana"));
        assertEquals(0, db.consultarOrdenesProceso("beto"));
        // Another user does not see the order.
        assertNull(db.getVerOrdenMovil("100", "beto").getNorden());
    }

    @Test
    public void elUltimoLoginManda() {
        // With no login row stored, no day counts as logged in.
        assertFalse(ManagerLogin.estaLogueadoHoy(context, "2024-05-02"));
        db.ejecutarSQL("INSERT INTO login (usuario, empresa, fecha) VALUES (?, ?, ?)", new String[]{"ana", "E1", "2024-05-01"});
        db.ejecutarSQL("INSERT INTO login (usuario, empresa, fecha) VALUES (?, ?, ?)", new String[]{"beto", "E2", "2024-05-02"});
        // Only the second login row counts: its day is logged in, the following day is not, and
        // user and company both come from it rather than from the first row.
        assertTrue(ManagerLogin.estaLogueadoHoy(context, "2024-05-02"));
        assertFalse(ManagerLogin.estaLogueadoHoy(context, "2024-05-03"));
        assertEquals("beto", ManagerLogin.getUsuarioLogueado(context));
        assertEquals("E2", db.getDatosLogin().getEmpresa());
    }

    @Test
    public void laDeudaSumaLosRecibosYElActaSeLeePorOrden() {
        orden("100", "ana", 2);
        // Two receipts of 1000 and 500 for order 100 give a debt of 1500 and an invoice count of
        // 2, both read as strings.
        db.ejecutarSQL("INSERT INTO open_recibos (NUM_LOTE, NUM_OS, IMP_TOT_REC) VALUES ('L1', '100', 1000), ('L1', '100', 500)", new String[0]);
        FormVerOrdenMovil card = db.getVerOrdenMovil("100", "ana");
        assertEquals("1500", card.getDeuda());
        assertEquals("2", card.getCant_fact());

        db.ejecutarSQL("INSERT INTO principal (ca_acta, ca_orden, ca_cod_tec, ca_lineaac, lectura) VALUES ('A77', '100', 7, 'SCR', 12)", new String[0]);
        // The acta is found by order number alone: an empty type and TO501 both return the row
        // inserted above.
        assertEquals(7, db.verActaOrden("100", "").getCa_cod_tec());
        assertEquals("SCR", db.verActaOrden("100", "TO501").getCa_lineaac());
    }

    @Test
    public void elTrafoDeUnaOrdenSeLeeSinDejarElCursorAbierto() {
        PrincipalGpsTrafo trafo = db.principalGpsTrafo();
        trafo.setNumOrden("100");
        trafo.setNumLote("L1");
        trafo.setTipo(PrincipalGpsTrafo.TIPO_TRAFO);
        trafo.setLatitud("10.5");
        trafo.insert(trafo);
        // Clearing the close guard after the insert means any error left afterwards comes from the
        // read below.
        ShadowCloseGuard.reset();

        assertEquals("10.5", db.principalGpsTrafo().getByOrden("100", "L1", PrincipalGpsTrafo.TIPO_TRAFO).getLatitud());
        // An empty error list shows getByOrden closed its cursor.
        assertEquals(List.of(), ShadowCloseGuard.getErrors());
    }
}
