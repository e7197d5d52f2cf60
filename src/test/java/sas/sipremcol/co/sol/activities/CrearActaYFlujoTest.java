/*
 * Drives the first acta step and the flow's entry screen under Robolectric, on the database that
 * DatosDePrueba.baseDeTecnico1 seeds for tecnico1. Results are read back with DatosDePrueba.uno,
 * and the next screen with DatosDePrueba.siguiente. The first test checks the rows, the order
 * state and the ManagerOrden position left after opening order 1001's acta. The second checks that
 * FlujoInicialActivity routes by the page stored in ManagerOrden.
 */
package sas.sipremcol.co.sol.activities;

import static org.junit.Assert.assertEquals;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.siguiente;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.uno;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.utils.ManagerOrden;

@RunWith(RobolectricTestRunner.class)
public class CrearActaYFlujoTest {

    @Test
    public void crearElActaLlevaAlPaso4ConLasFilasDelActa() throws Exception {
        AppDatabaseManager db = DatosDePrueba.baseDeTecnico1();
        Intent intent = new Intent().putExtra("n_orden", "1001");

        // setup() takes the activity through create, start and resume, so the acta rows exist
        // before any assertion reads the database.
        CrearActaPaso1Activity activity = Robolectric.buildActivity(CrearActaPaso1Activity.class, intent).setup().get();
        // Coming back (the order screen opens it again while the order is committed) adds no rows.
        Robolectric.buildActivity(CrearActaPaso1Activity.class, intent).setup();

        assertEquals(Paso4Activity.class, siguiente(activity));
        // Each of the four principal tables must hold exactly one row for the order. A count of 2
        // would mean the second launch above inserted again.
        for (String tabla : new String[]{"principal", "principal_2", "principal_3", "principal_4"}) {
            assertEquals(tabla, "1", uno(db, "SELECT COUNT(*) FROM " + tabla + " WHERE ca_orden = '1001'"));
        }
        assertEquals("A-1001|101|7000001", uno(db, "SELECT ca_acta || '|' || ca_cod_tec || '|' || ca_nic FROM principal"));
        assertEquals("2", uno(db, "SELECT ESTADO2 FROM open_ordenes WHERE NUM_OS = '1001'"));
        assertEquals("1001", ManagerOrden.getOrden(activity));
        assertEquals(4, ManagerOrden.getPagina(activity));
    }

    @Test
    public void elFlujoSeRetomaEnLaPaginaGuardada() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ManagerOrden.setPagina(context, 6);
        assertEquals(Paso6Activity.class, siguiente(Robolectric.buildActivity(FlujoInicialActivity.class).create().get()));
        // With the stored page set to -1, the flow is expected to start at Paso4Activity, the same
        // step that creating the acta leads to.
        ManagerOrden.setPagina(context, -1);
        assertEquals(Paso4Activity.class, siguiente(Robolectric.buildActivity(FlujoInicialActivity.class).create().get()));
    }
}
