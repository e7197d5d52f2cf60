/*
 * Immutable record of one seal form except for numOrden, which the constructor leaves null and
 * setNumOrden fills afterwards. It is Serializable, so the whole form can travel between
 * components.
 */
package sas.sipremcol.co.sol.modelsOLD.data;

import java.io.Serializable;

/**
 * A filled seal form: the seal's serial, its state, position, type and colour (indexes into the
 * seal arrays), the photo path if one was taken, and the order it belongs to.
 */
public class Sello implements Serializable {
    private final String serial;
    private final int estado;
    private final int posicion;
    /**
     * estado, posicion, tipo and color are stored as given, with no range check against the arrays
     * they index.
     */
    private final int tipo;
    private final int color;
    private final String rutaImg;
    /**
     * Not a constructor argument, so a Sello has no order until setNumOrden is called.
     */
    private String numOrden;

    public Sello(String serial, int estado, int posicion, int tipo, int color, String rutaImg) {
        this.serial = serial;
        this.estado = estado;
        this.posicion = posicion;
        this.tipo = tipo;
        this.color = color;
        this.rutaImg = rutaImg;
    }

    public String getSerial() {
        return serial;
    }

    public int getEstado() {
        return estado;
    }

    public int getPosicion() {
        return posicion;
    }

    public int getTipo() {
        return tipo;
    }

    public int getColor() {
        return color;
    }

    public String getRutaImg() {
        return rutaImg;
    }

    public String getNumOrden() {
        return numOrden;
    }

    public void setNumOrden(String numOrden) {
        this.numOrden = numOrden;
    }
}
