/*
 * Callers get back the absolute path to store or upload. A null return means nothing was written,
 * and in that case the bitmap is not recycled and stays with the caller.
 */
package sas.sipremcol.co.sol.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * Guarda en los archivos de la app las imágenes que la app genera (código QR, firmas).
 */
public class ManipuladorImagen {

    /**
     * Escribe el bitmap en carpeta (relativa a los archivos externos de la app) con el nombre dado y
     * la extensión del formato; reciclar libera el bitmap después. Devuelve la ruta del archivo, o
     * null si no se pudo escribir.
     */
    public static String guardarBitmapEnDispositivo(Bitmap bitmap, String nombre, String carpeta,
                                                    Bitmap.CompressFormat formato, boolean reciclar, Context context) {
        File directorio = new File(context.getExternalFilesDir(null), carpeta);
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // fails and the method returns null.
        directorio.mkdirs();
        // Any format other than PNG or JPEG, the WEBP variants included, gets .webp.
        String extension = formato == Bitmap.CompressFormat.PNG ? ".png" : formato == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        // An existing file with the same name is overwritten.
        File archivo = new File(directorio, nombre + extension);
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            // Quality 100; PNG ignores the quality value.
            bitmap.compress(formato, 100, salida);
        } catch (IOException e) {
            Timber.e("No se pudo guardar la imagen " + archivo + ": " + e.getMessage());
            return null;
        }
        if (reciclar) {
            bitmap.recycle();
        }
        return archivo.getAbsolutePath();
    }
}
