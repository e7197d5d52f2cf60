/*
 * Keeps an order's latitude and longitude as the strings read from the table and converts them to
 * a map LatLng on request.
 */
package sas.sipremcol.co.sol.modelsOLD.data;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * The position of an order (table posicion_orden), in degrees as stored.
 */
public class PosOrden implements Serializable {
    private final String latitud;
    private final String longitud;

    public PosOrden(String latitud, String longitud) {
        this.latitud = latitud;
        this.longitud = longitud;
    }

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    /**
     * Parses both strings on every call; a null value throws NullPointerException and a
     * non-numeric one throws NumberFormatException.
     */
    public LatLng getLatLng() {
        return new LatLng(Double.parseDouble(latitud), Double.parseDouble(longitud));
    }
}
