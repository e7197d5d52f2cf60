/*
 * Shows what has been stored for step 6 of an order and opens the screens that fill it in.
 * onCreate saves page 6 as the resume point, reads the order's acta and lot number, and wires the
 * buttons. onResume rereads the transformer from principalGpsTrafo and the energy use from
 * principal each time the screen comes back. The energy-use dialog also updates its label directly
 * through a callback.
 */
package sas.sipremcol.co.sol.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.activities.diligenciar_trafo.DiligenciarTransfoActivity;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.dialogs.SelectUsoEnergiaDialogFragment;
import sas.sipremcol.co.sol.models.forDatabase.PrincipalGpsTrafo;
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.utils.ManagerOrden;

/**
 * Step 6 of the order flow: the transformer of the supply and the energy use, each filled in its
 * own screen, then on to step 7.
 */
public class Paso6Activity extends AppCompatActivity {

    private AppDatabaseManager appDatabaseManager;
    /**
     * numlote and the order number together pick the transformer row.
     */
    private String orden, acta, numlote;
    private TextView txtvTransfo, txtvUsoEnergia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso6);
        appDatabaseManager = new AppDatabaseManager(this);

        // Saved on entry, so FlujoInicialActivity resumes at this step when the flow is reopened.
        ManagerOrden.setPagina(this, 6);
        orden = ManagerOrden.getOrden(this);
        FormVerOrdenMovil ovm = appDatabaseManager.getVerOrdenMovil(orden, ManagerLogin.getUsuarioLogueado(this));
        acta = ovm.getActa();
        numlote = ovm.getNumLote();

        ((TextView) findViewById(R.id.txtv_acta_paso6)).setText("Acta: " + acta);
        ((TextView) findViewById(R.id.txtv_orden_paso6)).setText("Orden: " + orden);
        txtvTransfo = findViewById(R.id.txtv_transfo_paso6);
        txtvUsoEnergia = findViewById(R.id.txtv_uso_energia_paso6);

        findViewById(R.id.btn_transfo_paso6).setOnClickListener(v ->
                startActivity(new Intent(this, DiligenciarTransfoActivity.class)));

        findViewById(R.id.btn_uso_energia_paso6).setOnClickListener(v -> {
            SelectUsoEnergiaDialogFragment dialog = SelectUsoEnergiaDialogFragment.newInstance(acta, orden);
            // Shows the chosen use at once, without waiting for onResume. The callback returns
            // Unit.INSTANCE because it is a Kotlin function type.
            dialog.setOnSelectCallback(uso -> {
                txtvUsoEnergia.setText("Uso de energía: " + uso);
                return Unit.INSTANCE;
            });
            dialog.show(getSupportFragmentManager(), "uso_energia");
        });

        findViewById(R.id.btn_siguiente_paso6).setOnClickListener(v -> {
            // finish() removes step 6 from the back stack.
            startActivity(new Intent(this, Paso7Activity.class));
            finish();
        });
    }

    /** Shows what is already stored, also after coming back from the transformer screen. */
    @Override
    protected void onResume() {
        super.onResume();
        // A null result means no transformer has been saved yet for this order and lot.
        PrincipalGpsTrafo trafo = appDatabaseManager.principalGpsTrafo().getByOrden(orden, numlote, PrincipalGpsTrafo.TIPO_TRAFO);
        txtvTransfo.setText(trafo == null ? "Transformador sin diligenciar" : "Transformador: CT " + trafo.getCt() + ", MT " + trafo.getMt());

        String uso = null;
        // Reads the principal row of the order. A missing row and a null column both show the
        // not-chosen text.
        try (Cursor c = appDatabaseManager.realizarQuery("SELECT ca_cambiouso FROM principal WHERE ca_orden = ?", new String[]{orden})) {
            if (c.moveToFirst()) {
                uso = c.getString(0);
            }
        }
        txtvUsoEnergia.setText(uso == null ? "Uso de energía sin elegir" : "Uso de energía: " + uso);
    }
}
