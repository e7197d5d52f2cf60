/*
 * Picks the MIME type for an image upload: "foto.png" gives image/png, and a name without a known
 * extension gives image/jpeg.
 */
package sas.sipremcol.co.sol.utils;

import java.net.URLConnection;

public class EnviarImagen {

    /**
     * Tipo MIME de una imagen según la extensión de su ruta; JPEG cuando no se reconoce.
     */
    public static String getTipo(String ruta) {
        String tipo = URLConnection.guessContentTypeFromName(ruta);
        return tipo != null ? tipo : "image/jpeg";
    }
}
