/*
 * Builds the local records of an order's acta before its form is filled in. It reads the order's
 * details and the logged-in user, then inserts each of the four per-order rows only when sinFila
 * finds none there. Reopening the same order therefore leaves earlier answers untouched, while the
 * state change and the saved page run on every visit. The screen has no layout and closes as soon
 * as it hands over to step 4.
 */
package sas.sipremcol.co.sol.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.utils.ManagerOrden;

/**
 * Opens the acta of the order given in "n_orden": creates its rows in principal, principal_2,
 * principal_3 and principal_4 (the later steps only update them), puts the order in execution
 * (estado 2), makes it the current order at page 4 and goes on to step 4. An order that already
 * has its rows keeps them.
 */
public class CrearActaPaso1Activity extends AppCompatActivity {

    private AppDatabaseManager appDatabaseManager;
    private String orden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appDatabaseManager = new AppDatabaseManager(this);
        orden = getIntent().getStringExtra("n_orden");
        String usuario = ManagerLogin.getUsuarioLogueado(this);
        FormVerOrdenMovil ovm = appDatabaseManager.getVerOrdenMovil(orden, usuario);
        // One Date feeds both the execution date in principal (yyyy-MM-dd) and the start time in
        // principal_2 (HH:mm:ss), so the two always agree. Both are formatted with the device
        // locale.
        Date ahora = new Date();

        if (sinFila("principal")) {
            // The technician code comes from the clientes record. A null code is bound as SQL NULL
            // rather than the text "null", because the ternary avoids String.valueOf on null.
            Integer codTecnico = appDatabaseManager.clientes().get().getCodcliente();
            // ca_lineaac and ca_observacion start as empty string literals. The other columns are
            // bound as text, in the order of the array that follows.
            appDatabaseManager.ejecutarSQL("INSERT INTO principal (ca_acta, ca_nic, ca_orden, ca_cod_tec, ca_lineaac, ca_usugraba, "
                            + "ca_f_ejecucion, ca_tipoacc, ca_observacion) VALUES (?, ?, ?, ?, '', ?, ?, ?, '')",
                    new String[]{ovm.getActa(), ovm.getNic(), orden, codTecnico == null ? null : String.valueOf(codTecnico), usuario,
                            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ahora), ovm.getTipoOs()});
        }
        if (sinFila("principal_2")) {
            appDatabaseManager.ejecutarSQL("INSERT INTO principal_2 (ca_orden, cliente, ciudad, direccion, hora_inicio, tecnico) VALUES (?, ?, ?, ?, ?, ?)",
                    new String[]{orden, ovm.getCliente(), ovm.getMunicipio(), ovm.getDireccion(),
                            new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(ahora), usuario});
        }
        if (sinFila("principal_3")) {
            appDatabaseManager.ejecutarSQL("INSERT INTO principal_3 (ca_orden) VALUES (?)", new String[]{orden});
        }
        if (sinFila("principal_4")) {
            appDatabaseManager.ejecutarSQL("INSERT INTO principal_4 (ca_orden, suministro) VALUES (?, ?)", new String[]{orden, ovm.getNic()});
        }

        appDatabaseManager.cambiaEstadoOrden(orden, 2);
        ManagerOrden.setOrden(this, orden);
        ManagerOrden.setPagina(this, 4);

        // finish() removes this screen, so Back from step 4 does not return to it.
        startActivity(new Intent(this, Paso4Activity.class));
        finish();
    }

    /**
     * Returns true when the table has no row for the current order; LIMIT 1 stops at the first
     * match. The table name is concatenated into the SQL, so callers pass only the fixed names
     * used above.
     */
    private boolean sinFila(String tabla) {
        try (Cursor c = appDatabaseManager.realizarQuery("SELECT 1 FROM " + tabla + " WHERE ca_orden = ? LIMIT 1", new String[]{orden})) {
            return !c.moveToFirst();
        }
    }
}
