/*
 * Collects one serial per unit of a serialised article for an order's acta and writes the
 * installation to the local database. onCreate builds a LayoutSerieBinding block per unit, and
 * each block's watcher shows availability and drops any seal form. diligenciarSello opens the seal
 * form for one block and records its index in bloqueSello, so onActivityResult files the returned
 * Sello in the parallel sellos array. guardar validates every block first, writes only when all
 * pass, then closes the screen.
 */
package sas.sipremcol.co.sol.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.databinding.LayoutSerieBinding;
import sas.sipremcol.co.sol.modelsOLD.data.Sello;
import sas.sipremcol.co.sol.modelsOLD.images.Imagen;
import sas.sipremcol.co.sol.utils.FechaUtils;
import sas.sipremcol.co.sol.utils.ManagerLogin;

/**
 * Step 4's serialised material: one serial per unit, each one of the technician's free serials of
 * the article. Saving installs the material in the acta (the rows Paso4Activity's eliminarMaterial
 * removes): the dato_material and openr_sconstr lines, the stock, the serials tied to the acta and
 * order, and for a meter (family 1) its new-meter rows, for seals (family 3) the seal rows with the
 * seal form filled in DiligenciarSelloActivity.
 */
public class AgregarSerieMovilActivity extends AppCompatActivity {

    /**
     * Family codes compared with codfamilia. A meter adds new-meter rows on save; seals add the
     * seal widgets and seal rows.
     */
    private static final int FAMILIA_MEDIDOR = 1;
    private static final int FAMILIA_SELLOS = 3;
    /**
     * Request code matched in onActivityResult for the seal form.
     */
    private static final int COD_DILIGENCIAR_SELLO = 535;

    private AppDatabaseManager appDatabaseManager;
    /**
     * cobro defaults to 1. On save, 2 becomes "N" in openr_sconstr and any other value becomes
     * "S", while dato_material stores the number itself.
     */
    private int cantidad, codarticulo, codfamilia, cobro;
    private String codtecnico, codAv, coducc, acta, numlote, nisrad, orden;
    /**
     * Block i holds unit i's serial; sellos uses the same index.
     */
    private final ArrayList<LayoutSerieBinding> bloques = new ArrayList<>();
    /**
     * One slot per unit, null until a seal form returns for that block, and reset to null when its
     * serial is edited.
     */
    private Sello[] sellos;
    /** The block whose seal form is open. */
    private int bloqueSello;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_serie_movil);
        appDatabaseManager = new AppDatabaseManager(this);

        Intent intent = getIntent();
        // With the default 0, no serial blocks are built.
        cantidad = intent.getIntExtra("cantidad", 0);
        codtecnico = intent.getStringExtra("codtecnico");
        codarticulo = intent.getIntExtra("codarticulo", 0);
        codfamilia = intent.getIntExtra("codfamilia", 0);
        codAv = intent.getStringExtra("cod_av");
        coducc = intent.getStringExtra("coducc");
        cobro = intent.getIntExtra("cobro", 1);
        acta = intent.getStringExtra("acta");
        numlote = intent.getStringExtra("numlote");
        nisrad = intent.getStringExtra("nisrad");
        orden = intent.getStringExtra("orden");

        // An unknown article leaves the description empty, so with 3 units the header reads ": 3
        // unidad(es)".
        try (Cursor c = appDatabaseManager.realizarQuery("SELECT descripcion FROM articulos WHERE codarticulo = ?", new String[]{String.valueOf(codarticulo)})) {
            String descripcion = c.moveToFirst() ? c.getString(0) : "";
            ((TextView) findViewById(R.id.txtv_material_serie)).setText(descripcion + ": " + cantidad + " unidad(es)");
        }

        sellos = new Sello[cantidad];
        LinearLayout linearSeries = findViewById(R.id.linear_series);
        for (int i = 0; i < cantidad; i++) {
            // Attach true adds each block to linearSeries in unit order.
            LayoutSerieBinding bloque = LayoutSerieBinding.inflate(getLayoutInflater(), linearSeries, true);
            int posicion = i;
            // Hints are one-based: block 0 shows "Serie 1".
            bloque.edtSerie.setHint("Serie " + (i + 1));
            bloque.edtSerie.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String serie = s.toString().trim();
                    // A blank serial shows no status; any other text is checked against the
                    // database on each edit.
                    bloque.txtDisponibilidad.setText(serie.isEmpty() ? "" : estaDisponible(serie) ? "Disponible" : "No disponible");
                    // A seal form belongs to the serial it was filled for.
                    sellos[posicion] = null;
                    // The image and state text are cleared too, so the block again reads as having
                    // no form and guardar asks for one.
                    bloque.imgSello.setVisibility(View.GONE);
                    bloque.txtDiligenciaSello.setText("");
                }
            });
            // Only seals show the observation field and the seal form card; for other families the
            // button never gets a listener.
            if (codfamilia == FAMILIA_SELLOS) {
                bloque.linearObserva.setVisibility(View.VISIBLE);
                bloque.cardIrDiligenciarSello.setVisibility(View.VISIBLE);
                bloque.btnDiligenciarSello.setOnClickListener(v -> diligenciarSello(posicion));
            }
            bloques.add(bloque);
        }

        findViewById(R.id.btn_guardar_series).setOnClickListener(v -> guardar());
    }

    /** A serial of this article held by the technician and not used in any order. */
    private boolean estaDisponible(String serie) {
        // IFNULL treats a null and an empty orden alike as unused. guardar sets orden, so a saved
        // serial stops being available.
        try (Cursor c = appDatabaseManager.realizarQuery("SELECT id FROM series WHERE serie = ? AND codarticulo = ? AND codtecnico = ? "
                + "AND IFNULL(orden, '') = ''", new String[]{serie, String.valueOf(codarticulo), codtecnico})) {
            return c.moveToFirst();
        }
    }

    private void diligenciarSello(int posicion) {
        // The serial is passed both as the seal and as ARG_POST_FIJO_NOMBRE_IMG, so it must be
        // typed before the form opens.
        String serie = bloques.get(posicion).edtSerie.getText().toString().trim();
        if (serie.isEmpty()) {
            Toast.makeText(this, "Debe digitar la serie", Toast.LENGTH_SHORT).show();
            return;
        }
        // Records which block the result belongs to; onActivityResult reads it back.
        bloqueSello = posicion;
        Intent intent = new Intent(this, DiligenciarSelloActivity.class);
        intent.putExtra("ARG_ORDEN", orden);
        intent.putExtra("ARG_TIPO_SELLO", 1);
        intent.putExtra("ARG_SELLO", serie);
        intent.putExtra("ARG_NUM_SELLO", posicion + 1);
        intent.putExtra("ARG_POST_FIJO_NOMBRE_IMG", serie);
        startActivityForResult(intent, COD_DILIGENCIAR_SELLO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form leaves the block's previous seal in place.
        if (requestCode == COD_DILIGENCIAR_SELLO && resultCode == RESULT_OK) {
            Sello sello = (Sello) data.getSerializableExtra("ARG_SELLO_DILIGENCIADO");
            // The order is stamped here, before the seal is stored.
            sello.setNumOrden(orden);
            sellos[bloqueSello] = sello;
            LayoutSerieBinding bloque = bloques.get(bloqueSello);
            // getEstado is used as an index into estados_sellos, so it must lie within that array.
            bloque.txtDiligenciaSello.setText("Estado: " + getResources().getStringArray(R.array.estados_sellos)[sello.getEstado()]);
            // The image is shown only when the form returned a path.
            if (sello.getRutaImg() != null) {
                bloque.imgSello.setVisibility(View.VISIBLE);
                Glide.with(this).load(sello.getRutaImg()).into(bloque.imgSello);
            }
        }
    }

    private void guardar() {
        // Serials accepted so far, used for the duplicate check and then for the writes in block
        // order.
        ArrayList<String> series = new ArrayList<>();
        for (int i = 0; i < bloques.size(); i++) {
            LayoutSerieBinding bloque = bloques.get(i);
            String serie = bloque.edtSerie.getText().toString().trim();
            // Checks run in this order: empty, duplicate of an earlier block, then availability.
            // With blocks "A1" and "A1", the second gets "Serie repetida".
            String error = serie.isEmpty() ? "Digite la serie" : series.contains(serie) ? "Serie repetida"
                    : !estaDisponible(serie) ? "El técnico no tiene esta serie disponible" : null;
            if (error != null) {
                bloque.edtSerie.setError(error);
                bloque.edtSerie.requestFocus();
                // The first failing block stops the save before any database write.
                return;
            }
            // For seals, each block also needs a returned form.
            if (codfamilia == FAMILIA_SELLOS && sellos[i] == null) {
                Toast.makeText(this, "Debe diligenciar el sello " + serie, Toast.LENGTH_SHORT).show();
                return;
            }
            series.add(serie);
        }

        try {
            // Today's date, in yyyy-MM-dd form, fills every date column of a new meter.
            String hoy = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            // One dato_material row carries the whole quantity, not one row per serial.
            appDatabaseManager.ejecutarSQL("INSERT INTO dato_material (dm_acta,dm_codigo,dm_cantmat,dm_orden,dm_codtec,dm_cobrable) VALUES (?,?,?,?,?,?)",
                    new String[]{acta, String.valueOf(codarticulo), String.valueOf(cantidad), orden, codtecnico, String.valueOf(cobro)});
            appDatabaseManager.ejecutarSQL("INSERT INTO openr_sconstr (NUM_LOTE,NUM_OS,CO_ACCEJE,CO_ELEMENTO,CANTIDAD,COBRABLE) VALUES (?,?,?,?,?,?)",
                    new String[]{numlote, orden, codAv, coducc, String.valueOf(cantidad), cobro == 2 ? "N" : "S"});
            // The technician's stock drops by cantidad inside the SQL, so 10 on hand and 3 units
            // leave 7.
            appDatabaseManager.ejecutarSQL("UPDATE articuloscliente SET cantidad_material=(cantidad_material-?) WHERE codigo_tecnico=? AND codigo_material=?",
                    new String[]{String.valueOf(cantidad), codtecnico, String.valueOf(codarticulo)});

            for (int i = 0; i < series.size(); i++) {
                String serie = series.get(i);
                String[] serieDelTecnico = {serie, String.valueOf(codarticulo), codtecnico};
                String codmarca = "";
                try (Cursor c = appDatabaseManager.realizarQuery("SELECT codmarca FROM series WHERE serie = ? AND codarticulo = ? AND codtecnico = ?", serieDelTecnico)) {
                    if (c.moveToFirst() && !c.isNull(0)) codmarca = c.getString(0);
                }
                // Tying the serial to the acta and order is what makes estaDisponible false for it
                // afterwards.
                appDatabaseManager.ejecutarSQL("UPDATE series SET actalega=?, orden=? WHERE serie = ? AND codarticulo = ? AND codtecnico = ?",
                        new String[]{acta, orden, serie, String.valueOf(codarticulo), codtecnico});

                // A meter adds three rows per serial. The openr_conapanu row has no serial, so
                // each unit writes the same values.
                if (codfamilia == FAMILIA_MEDIDOR) {
                    appDatabaseManager.ejecutarSQL("INSERT INTO openr_nuevoapa (NUM_LOTE, NUM_OS, NIC, NUM_APA, CO_MARCA, PROP_APA, AOL_APA, CONS_APARAT, "
                                    + "TIP_TENSION, FECHA_INSTA, FECHA_FABR, FECHA_ULT_REVISI, TIPO_REGULADOR, LONGITUD_CONEXION, FECHA_PROXIMA_CALIBRAC, "
                                    + "FECHA_PROX_VERIFICAC, TIPO_NATURALEZA, DIAMETRO) VALUES (?, ?, ?, ?, ?, 'PA001', '10', '1', 'TT001', ?, ?, ?, "
                                    + "'RE000', '0', ?, ?, 'RF001', '0')",
                            new String[]{numlote, orden, nisrad, serie, codmarca, hoy, hoy, hoy, hoy, hoy});
                    appDatabaseManager.ejecutarSQL("INSERT INTO openr_conapanu (NUM_LOTE, NUM_OS, NIC, TIP_CSMO, NUM_RUEDAS, COEF_PERDIDAS, CONSTANTE, LECTURA) "
                            + "VALUES (?, ?, ?, 'CO011', '5', '0', '1', '1')", new String[]{numlote, orden, nisrad});
                    appDatabaseManager.ejecutarSQL("INSERT INTO principal_nuevo_medidor (ca_orden, numero, marca, laboratorio, protocolo, tipo, lectura, digitos, "
                            + "fases, rango) VALUES (?, ?, '', '', '', '', '0', '0', '', '')", new String[]{orden, serie});
                }

                // Seals write the observation from the same block, the returned form and, when the
                // form has a path, an image row.
                if (codfamilia == FAMILIA_SELLOS) {
                    appDatabaseManager.ejecutarSQL("INSERT INTO principal_sellos (ca_orden, sello, tipo, observacion) VALUES (?, ?, ?, ?)",
                            new String[]{orden, serie, "", bloques.get(i).edtObserva.getText().toString().trim()});
                    appDatabaseManager.insertarSelloDiligenciado(sellos[i], 1);
                    if (sellos[i].getRutaImg() != null) {
                        // The image name joins order and serial with a space: order 123 and serial
                        // S9 give "123 S9".
                        new Imagen(appDatabaseManager, orden + " " + serie, "4", sellos[i].getRutaImg(), "", "no_enviada",
                                FechaUtils.extraerFechaTomadaImagen(sellos[i].getRutaImg()), "", orden).insert();
                    }
                }
            }
            // Closes only after every write returned without throwing.
            finish();
        } catch (Exception e) {
            // Any exception in the writes lands here and is logged twice: to Crashlytics, and to
            // the local exception table with the order, acta and batch.
            FirebaseCrashlytics.getInstance().log(e.toString());
            appDatabaseManager.insertarExcepcion(ManagerLogin.getUsuarioLogueado(this), ManagerLogin.getEmpresa(this),
                    new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()),
                    new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()),
                    String.valueOf(e.getClass()), e.getMessage(), "Error al guardar las series en el paso 4",
                    "Orden: " + orden + " acta: " + acta + " lote: " + numlote);
            // The user is then sent to TutorialEnviarBDActivity, and this screen closes either
            // way.
            startActivity(new Intent(this, TutorialEnviarBDActivity.class));
            finish();
        }
    }
}
