/*
 * Checks step 6 of the acta: it records page 6 for the open order, its transformer button starts
 * DiligenciarTransfoActivity, and its next button starts Paso7Activity and finishes itself.
 */
package sas.sipremcol.co.sol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sas.sipremcol.co.sol.activities.DatosDePrueba.siguiente;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.activities.diligenciar_trafo.DiligenciarTransfoActivity;
import sas.sipremcol.co.sol.utils.ManagerOrden;

@RunWith(RobolectricTestRunner.class)
public class Paso6ActivityTest {

    @Test
    public void abreElTransformadorYPasaAlPaso7() throws Exception {
        DatosDePrueba.baseDeTecnico1();
        DatosDePrueba.abrirActa("1001");

        Paso6Activity paso6 = Robolectric.buildActivity(Paso6Activity.class).setup().get();
        // getPagina reads the step saved for the current order, so setup alone must have stored 6.
        assertEquals(6, ManagerOrden.getPagina(paso6));
        paso6.findViewById(R.id.btn_transfo_paso6).performClick();
        assertEquals(DiligenciarTransfoActivity.class, siguiente(paso6));
        paso6.findViewById(R.id.btn_siguiente_paso6).performClick();

        // siguiente is checked after each click, so each call sees the screen that click started.
        assertEquals(Paso7Activity.class, siguiente(paso6));
        assertTrue(paso6.isFinishing());
    }
}
