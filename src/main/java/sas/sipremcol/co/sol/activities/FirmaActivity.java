/*
 * Lets one signer draw a signature by finger and saves it as a PNG for the order. The inner Lienzo
 * view collects every stroke in one Path. guardarFirma refuses a blank canvas, renders the view to
 * a bitmap and writes it through ManipuladorImagen. It then records the path both in the "firmas"
 * preferences and in the activity result. Clearing resets the path and the empty flag together, so
 * the two stay in step.
 */
package sas.sipremcol.co.sol.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.utils.ManipuladorImagen;

/**
 * Captura la firma de quien firma el acta ("tecnico", "usuario", "testigo" o "tecnico_particular")
 * de la orden. La firma se guarda en PNG, su ruta queda en las preferencias "firmas" bajo la clave
 * de quien firmó y vuelve en el extra "rutaFirma" con RESULT_OK.
 */
public class FirmaActivity extends AppCompatActivity {

    private Lienzo lienzo;
    private String quien, orden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firma);

        quien = getIntent().getStringExtra("quien");
        orden = getIntent().getStringExtra("orden");

        TextView txtQuien = findViewById(R.id.txt_quien_firma);
        // Underscores are shown as spaces, so "tecnico_particular" reads "tecnico particular".
        txtQuien.setText("Firma del " + quien.replace("_", " ") + ", orden " + orden);

        lienzo = new Lienzo(this);
        FrameLayout frameFirma = findViewById(R.id.frame_firma);
        // Lienzo is added in code with the frame's default match-parent size, and that size
        // becomes the size of the saved image.
        frameFirma.addView(lienzo);

        Button btnLimpiar = findViewById(R.id.btn_limpiar_firma);
        btnLimpiar.setOnClickListener(v -> lienzo.limpiar());
        Button btnGuardar = findViewById(R.id.btn_guardar_firma);
        btnGuardar.setOnClickListener(v -> guardarFirma());
    }

    private void guardarFirma() {
        if (lienzo.estaVacio()) {
            Toast.makeText(this, "Debe firmar", Toast.LENGTH_SHORT).show();
            return;
        }
        // The timestamp gives every save a new file name, such as
        // firma-<orden>_testigo_<yyyyMMddHHmmss>, so a new signature never reuses an older file's
        // name.
        String fecha = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String ruta = ManipuladorImagen.guardarBitmapEnDispositivo(lienzo.getBitmap(),
                "firma-" + orden + "_" + quien + "_" + fecha, "/.SipremImagenes/",
                Bitmap.CompressFormat.PNG, false, this);
        // A null path means the image was not written. Nothing is stored, and the screen stays
        // open so the user can retry.
        if (ruta == null) {
            Toast.makeText(this, "No se pudo guardar la firma", Toast.LENGTH_SHORT).show();
            return;
        }
        // apply() writes the preference in the background; the same path also goes back in the
        // result.
        getSharedPreferences("firmas", MODE_PRIVATE).edit().putString(clavePreferencia(quien), ruta).apply();
        setResult(RESULT_OK, new Intent().putExtra("rutaFirma", ruta));
        finish();
    }

    /** Clave de las preferencias "firmas" que lee el paso 7 para cada firmante. */
    private static String clavePreferencia(String quien) {
        switch (quien) {
            case "usuario":
                return "rutaFirmaUsuario";
            case "testigo":
                return "rutaFirmaTestigo";
            case "tecnico_particular":
                return "rutaFirmaTecnicoParticular";
            // "tecnico", and any other signer not listed, maps to the technician key.
            default:
                return "rutaFirmaTecnico";
        }
    }

    /** Área blanca donde se dibuja la firma con el dedo. */
    private static class Lienzo extends View {
        private final Path trazo = new Path();
        private final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * A tap alone also sets this to false, because ACTION_UP adds a line to the point where
         * the finger lifts.
         */
        private boolean vacio = true;

        Lienzo(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            pincel.setColor(Color.BLACK);
            pincel.setStyle(Paint.Style.STROKE);
            pincel.setStrokeWidth(6f);
            pincel.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(trazo, pincel);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true on ACTION_DOWN is what makes the view receive the MOVE and UP events
            // of the same gesture. Other actions return false.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts a new subpath, so separate strokes are not joined by a
                    // line.
                    trazo.moveTo(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    trazo.lineTo(event.getX(), event.getY());
                    vacio = false;
                    invalidate();
                    return true;
            }
            return false;
        }

        boolean estaVacio() {
            return vacio;
        }

        void limpiar() {
            trazo.reset();
            vacio = true;
            invalidate();
        }

        Bitmap getBitmap() {
            // The bitmap takes the view's current size. draw() paints the white background before
            // the path, so the PNG has a white background rather than a transparent one.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
