/*
 * Both paths format with Locale.US and the device's default time zone. So a readable EXIF date
 * keeps its wall-clock value, and only its separators change. Any failure, whether an unreadable
 * file, a missing tag or bad date text, drops through to the file's modification time.
 */
package sas.sipremcol.co.sol.utils;

import android.media.ExifInterface;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fechas de las imágenes que se guardan en la tabla imagenes.
 */
public class FechaUtils {

    private static final String FORMATO = "yyyy-MM-dd HH:mm:ss";

    /**
     * Fecha en que se tomó la imagen (yyyy-MM-dd HH:mm:ss): la de su EXIF cuando la tiene, si no la
     * de la última modificación del archivo.
     */
    public static String extraerFechaTomadaImagen(String rutaImagen) {
        try {
            String exif = new ExifInterface(rutaImagen).getAttribute(ExifInterface.TAG_DATETIME);
            if (exif != null) {
                // EXIF stores the date part with colons, as yyyy:MM:dd; reparsing it and
                // formatting with FORMATO turns those colons into hyphens without shifting the
                // time.
                Date tomada = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(exif);
                return new SimpleDateFormat(FORMATO, Locale.US).format(tomada);
            }
        } catch (Exception e) {
            // Sin EXIF legible se usa la fecha del archivo
        }
        // File.lastModified returns 0 for a missing file, which formats as the start of the epoch
        // in local time.
        return new SimpleDateFormat(FORMATO, Locale.US).format(new Date(new File(rutaImagen).lastModified()));
    }
}
