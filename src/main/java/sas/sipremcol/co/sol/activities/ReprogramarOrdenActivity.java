/*
 * Records the rescheduling of one order locally and hands it to a background sender. onCreate
 * loads the order card for the logged-in user and fills the reason spinner from the lot's
 * rescheduling codes, keeping motivos and the spinner texts in the same order. onClick maps the
 * selected position back to a code and inserts a row into the rescheduled-orders table. It then
 * moves the order to state 10, starts SendRescheduledOrderService and finishes the screen. The
 * state change and the service start happen only after the insert succeeds.
 */
package sas.sipremcol.co.sol.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil;
import sas.sipremcol.co.sol.modelsOLD.open.OpenCodigos;
import sas.sipremcol.co.sol.services.intent.SendRescheduledOrderService;
import sas.sipremcol.co.sol.utils.ManagerLogin;

/**
 * Reschedules an assigned order (extra orden): the technician picks a reason of the order's lot
 * (open_anom_reprogramada) and writes observations; the order goes into ordenes_reprogramadas
 * (estado 0, not sent), takes the rescheduled state 10 and the send service is started.
 */
public class ReprogramarOrdenActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * cambiaEstadoOrden writes this into open_ordenes.ESTADO2; it is not one of the 1 to 5 states
     * listed for that column.
     */
    private static final int ESTADO_REPROGRAMADA = 10;
    private AppDatabaseManager databaseManager;
    private FormVerOrdenMovil orden;
    /**
     * Runs parallel to the spinner's descriptions: index i of one is index i of the other, which
     * is how onClick turns a position into a code.
     */
    private final ArrayList<OpenCodigos> motivos = new ArrayList<>();
    private Spinner spnMotivo;
    private EditText edtObservaciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reprogramar_orden);
        databaseManager = new AppDatabaseManager(this);
        orden = databaseManager.getVerOrdenMovil(getIntent().getStringExtra("orden"), ManagerLogin.getUsuarioLogueado(this));

        TextView txtOrden = findViewById(R.id.txt_orden_reprogramar);
        spnMotivo = findViewById(R.id.spn_motivo_reprogramacion);
        edtObservaciones = findViewById(R.id.edt_observaciones_reprogramacion);
        Button btnReprogramar = findViewById(R.id.btn_reprogramar);
        txtOrden.setText("Orden " + orden.getNorden());

        ArrayList<String> descripciones = new ArrayList<>();
        // Reads only the reasons of the order's lot; try-with-resources closes the cursor, as
        // AppDatabaseManager expects of callers.
        try (Cursor c = databaseManager.realizarQuery("SELECT COD, DESC_COD FROM " + DatabaseInstancesHelper.TABLE_OPEN_ANOM_REPROGRAMADA
                + " WHERE NUM_LOTE = ?", new String[]{orden.getNumLote()})) {
            while (c.moveToNext()) {
                motivos.add(new OpenCodigos(c.getString(0), c.getString(1)));
                descripciones.add(c.getString(1));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, descripciones);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnMotivo.setAdapter(adapter);
        btnReprogramar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no rows the spinner has no selection, so getSelectedItemPosition would be -1, which
        // motivos.get cannot take.
        if (motivos.isEmpty()) {
            Toast.makeText(this, "No hay motivos de reprogramación para esta orden", Toast.LENGTH_LONG).show();
            return;
        }
        OpenCodigos motivo = motivos.get(spnMotivo.getSelectedItemPosition());
        ContentValues values = new ContentValues();
        values.put("num_orden", orden.getNorden());
        values.put("acta", orden.getActa());
        values.put("tipo_os", orden.getTipoOs());
        values.put("lote", orden.getNumLote());
        // Local time to the second, formatted in the device's default locale.
        values.put("fecha_reprogramacion", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        values.put("tecnico", ManagerLogin.getUsuarioLogueado(this));
        values.put("cod", motivo.getCOD());
        values.put("desc_cod", motivo.getDESC_COD());
        values.put("observaciones", edtObservaciones.getText().toString().trim());
        values.put("estado", 0);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so the order's state is
        // left untouched and the screen stays open.
        if (databaseManager.abrirEnModoEscritura().insert(DatabaseInstancesHelper.TABLE_ORDENES_REPROGRAMADAS, null, values) == -1) {
            Toast.makeText(this, "La orden no pudo ser reprogramada", Toast.LENGTH_LONG).show();
            return;
        }
        databaseManager.cambiaEstadoOrden(orden.getNorden(), ESTADO_REPROGRAMADA);

        Intent servicio = new Intent(this, SendRescheduledOrderService.class);
        // The explicit class picks the service; the action is passed along for the service to
        // read.
        servicio.setAction("sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES_REPROGRAMADAS");
        startService(servicio);
        Toast.makeText(this, "Orden reprogramada", Toast.LENGTH_SHORT).show();
        finish();
    }
}
