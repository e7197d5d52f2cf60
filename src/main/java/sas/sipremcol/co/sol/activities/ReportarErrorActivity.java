/*
 * Collects a support incident from a form and posts it through the shared web service, closing the
 * screen once the server answers "ok". onCreate fills in user and company from ManagerLogin,
 * builds a progress dialog the user cannot cancel, and wires the send button to enviarReporte.
 * enviarReporte checks three required fields, stamps the report with the current minute, shows the
 * dialog and enqueues the call. The Retrofit callbacks run on the main thread and always dismiss
 * the dialog before showing a toast. The phone is the only optional field.
 */
package sas.sipremcol.co.sol.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.Mensaje;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.webService.WebServiceInstance;

/**
 * Reporte de incidencias: el usuario describe el problema y se envía al servidor como un informe
 * de error (setReporteError). Usuario y empresa vienen del último login, si lo hay.
 */
public class ReportarErrorActivity extends AppCompatActivity {

    private EditText editUsuario, editEmpresa, editTelefono, editDescripcion;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportar_error);

        Toolbar toolbar = findViewById(R.id.toolbar_reporte);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.login_reporte_titulo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editUsuario = findViewById(R.id.edit_reporte_usuario);
        editEmpresa = findViewById(R.id.edit_reporte_empresa);
        editTelefono = findViewById(R.id.edit_reporte_telefono);
        editDescripcion = findViewById(R.id.edit_reporte_descripcion);
        editUsuario.setText(ManagerLogin.getUsuarioLogueado(this));
        editEmpresa.setText(ManagerLogin.getEmpresa(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Enviando reporte...");
        // The user cannot cancel it, so only onResponse or onFailure close it while the request
        // runs.
        progressDialog.setCancelable(false);

        findViewById(R.id.btn_enviar_reporte).setOnClickListener(v -> enviarReporte());
    }

    private void enviarReporte() {
        String usuario = editUsuario.getText().toString().trim();
        String empresa = editEmpresa.getText().toString().trim();
        String descripcion = editDescripcion.getText().toString().trim();
        // Checks in screen order and stops at the first blank field, so only one error shows and
        // focus lands there. Whitespace-only text counts as blank because of trim. The values read
        // above are sent only when all three checks pass.
        for (EditText campo : new EditText[]{editUsuario, editEmpresa, editDescripcion}) {
            if (campo.getText().toString().trim().isEmpty()) {
                campo.setError("Este campo es obligatorio.");
                campo.requestFocus();
                return;
            }
        }

        // Mismo formato de fecha que los demás informes (día y hora, sin dos puntos)
        String fecha = new SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.getDefault()).format(new Date());
        progressDialog.show();
        // The report name joins the user and the timestamp. For example, user tec1 gives a name
        // that starts "tec1_" and goes on with the fecha text, which ends in "14-05" when sent at
        // 14:05. The same fecha is also sent as its own argument.
        WebServiceInstance.getWebService("ReportarErrorActivity")
                .enviarInformeError("setReporteError", usuario + "_" + fecha, descripcion, fecha, usuario, empresa,
                        "Incidencia", 1, editTelefono.getText().toString().trim())
                .enqueue(new Callback<Mensaje>() {
                    @Override
                    public void onResponse(@NonNull Call<Mensaje> call, @NonNull Response<Mensaje> response) {
                        progressDialog.dismiss();
                        // Success needs both a body and a mensaje of exactly "ok". A non-2xx reply
                        // has a null body, and a null or different mensaje fails the equals. Both
                        // cases fall to the error toast and keep the form for another try.
                        if (response.body() != null && "ok".equals(response.body().getMensaje())) {
                            Toast.makeText(ReportarErrorActivity.this, "Incidencia reportada", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(ReportarErrorActivity.this, "No se pudo enviar el reporte, verifique usuario y empresa", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Mensaje> call, @NonNull Throwable t) {
                        // Reached when no HTTP response was obtained or the reply could not be
                        // converted; the form is kept.
                        progressDialog.dismiss();
                        Toast.makeText(ReportarErrorActivity.this, "Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, the same as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
