/*
 * Picks the activity for the saved page and closes itself at once, so it never stays in the back
 * stack.
 */
package sas.sipremcol.co.sol.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import sas.sipremcol.co.sol.utils.ManagerOrden;

/**
 * Resumes the acta of the current order at the page it was left on (step 4 when none was saved).
 */
public class FlujoInicialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> paso;
        switch (ManagerOrden.getPagina(this)) {
            case 5:
                paso = Paso5Activity.class;
                break;
            case 6:
                paso = Paso6Activity.class;
                break;
            case 7:
                paso = Paso7Activity.class;
                break;
            // Any page other than 5, 6 or 7 falls through to here.
            default:
                paso = Paso4Activity.class;
                break;
        }
        startActivity(new Intent(this, paso));
        finish();
    }
}
