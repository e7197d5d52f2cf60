/*
 * Holds two payment values, tipoPago as an int and numCuotas as a string, both settable after
 * construction and neither checked.
 */
package sas.sipremcol.co.sol.modelsOLD.data;

/**
 * The payment columns of an order's principal_3 row, which the closing step sets.
 */
public class Principal3 {
    private int tipoPago;
    private String numCuotas;

    public Principal3(int tipoPago, String numCuotas) {
        this.tipoPago = tipoPago;
        this.numCuotas = numCuotas;
    }

    public int getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(int tipoPago) {
        this.tipoPago = tipoPago;
    }

    public String getNumCuotas() {
        return numCuotas;
    }

    public void setNumCuotas(String numCuotas) {
        this.numCuotas = numCuotas;
    }
}
