/*
 * Collects the details of one seal and hands them back to the calling screen. Intent extras give
 * the order, the seal number and a suffix for the photo's file name. Spinner choices are kept as
 * positions, where 0 means nothing has been chosen. MediaHelper reports the photo path through a
 * callback that stores and previews it, and guardar validates the spinners before it builds the
 * result.
 */
package sas.sipremcol.co.sol.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.modelsOLD.data.Sello;
import sas.sipremcol.co.sol.utils.MediaHelper;

/**
 * The form of one seal: state, position, type and color (indices of the arrays estados_sellos,
 * posiciones_sellos, tipos_sellos, colores_sello) and an optional photo. Returns the Sello in
 * ARG_SELLO_DILIGENCIADO with RESULT_OK. States 1 and 7 need no position, type or color.
 */
public class DiligenciarSelloActivity extends AppCompatActivity {

    private Spinner spnEstado, spnPosicion, spnTipo, spnColor;
    private View linearDetalle;
    private ImageView imgFoto;
    private MediaHelper mediaHelper;
    private String orden, sello, nombreImagen;
    private String rutaImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diligenciar_sello);

        orden = getIntent().getStringExtra("ARG_ORDEN");
        sello = getIntent().getStringExtra("ARG_SELLO");
        // Defaults to 1 when the caller leaves out the extra.
        int numSello = getIntent().getIntExtra("ARG_NUM_SELLO", 1);
        // For example, order 123, seal 2 and suffix "a" give o-123_SELLO2_a. The camera and the
        // gallery both use this name.
        nombreImagen = "o-" + orden + "_SELLO" + numSello + "_" + getIntent().getStringExtra("ARG_POST_FIJO_NOMBRE_IMG");

        ((TextView) findViewById(R.id.txtv_sello)).setText("Sello " + numSello + ": " + sello);
        spnEstado = findViewById(R.id.spn_estado_sello);
        spnPosicion = findViewById(R.id.spn_posicion_sello);
        spnTipo = findViewById(R.id.spn_tipo_sello);
        spnColor = findViewById(R.id.spn_color_sello);
        linearDetalle = findViewById(R.id.linear_detalle_sello);
        imgFoto = findViewById(R.id.img_foto_sello);

        // Runs after a photo is taken or picked. A null path leaves any earlier photo and its
        // preview in place. Glide skips both caches, so a photo retaken under the same file name
        // is not shown from a stale cache.
        mediaHelper = new MediaHelper(this, ruta -> {
            if (ruta != null) {
                rutaImg = ruta;
                imgFoto.setVisibility(View.VISIBLE);
                Glide.with(this).load(ruta).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgFoto);
            }
            return null;
        });

        spnEstado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For states 1 and 7 this hides the detail spinners and resets them to 0, so a
                // detail chosen earlier is not carried into the result.
                boolean soloEstado = soloEstado(position);
                linearDetalle.setVisibility(soloEstado ? View.GONE : View.VISIBLE);
                if (soloEstado) {
                    spnPosicion.setSelection(0);
                    spnTipo.setSelection(0);
                    spnColor.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.btn_foto_sello).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("Elija de donde tomar la imagen")
                .setPositiveButton("CAMARA", (dialog, which) -> {
                    try {
                        // Any exception from starting the camera is reported with a toast, and the
                        // screen stays open.
                        mediaHelper.takePhoto(nombreImagen);
                    } catch (Exception e) {
                        Toast.makeText(this, "No se pudo iniciar la camara.", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("GALERIA", (dialog, which) -> mediaHelper.getContent(nombreImagen))
                .create().show());

        findViewById(R.id.btn_guardar_sello).setOnClickListener(v -> guardar());
    }

    /**
     * Used both to toggle the detail panel and to relax the checks in guardar, which keeps the two
     * consistent.
     */
    private static boolean soloEstado(int estado) {
        return estado == 1 || estado == 7;
    }

    private void guardar() {
        int estado = spnEstado.getSelectedItemPosition();
        // Position 0 is the placeholder entry, so it counts as no state chosen.
        if (estado == 0) {
            Toast.makeText(this, "Seleccione el estado del sello", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!soloEstado(estado) && (spnPosicion.getSelectedItemPosition() == 0 || spnTipo.getSelectedItemPosition() == 0
                || spnColor.getSelectedItemPosition() == 0)) {
            Toast.makeText(this, "Seleccione la posición, el tipo y el color del sello", Toast.LENGTH_SHORT).show();
            return;
        }
        // For states 1 and 7 the three detail positions are 0, because the listener reset them.
        // rutaImg is null when no photo was taken.
        Sello diligenciado = new Sello(sello, estado, spnPosicion.getSelectedItemPosition(), spnTipo.getSelectedItemPosition(),
                spnColor.getSelectedItemPosition(), rutaImg);
        diligenciado.setNumOrden(orden);
        // The caller reads the seal from ARG_SELLO_DILIGENCIADO. Leaving with Back instead gives
        // RESULT_CANCELED and no data.
        setResult(RESULT_OK, new Intent().putExtra("ARG_SELLO_DILIGENCIADO", diligenciado));
        finish();
    }
}
