/*
 * Decodes the file at the given path into the image view. When the path is missing or the file
 * does not exist, a toast is shown instead.
 */
package sas.sipremcol.co.sol.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import sas.sipremcol.co.sol.R;

/**
 * Shows one image file of the order (extra arg_ruta_imagen, its path).
 */
public class ImagenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagen);
        ImageView imagen = findViewById(R.id.img_ver_imagen);
        String ruta = getIntent().getStringExtra("arg_ruta_imagen");
        if (ruta != null && new File(ruta).exists()) {
            // decodeFile returns null when the file cannot be decoded as an image, which leaves
            // the view blank without a toast.
            imagen.setImageBitmap(BitmapFactory.decodeFile(ruta));
        } else {
            Toast.makeText(this, "La imagen no existe", Toast.LENGTH_SHORT).show();
        }
    }
}
