/*
 * Describes one installed material line: an integer cantidad plus descripcion, cobrable and precio
 * kept as text, with no total computed from quantity and price.
 */
package sas.sipremcol.co.sol.modelsOLD.print;

public class MaterialInstalado {

    /**
     * Defaults to 0 after the empty constructor; neither the setter nor the constructor rejects
     * zero or negative values.
     */
    private int cantidad;
    private String cobrable;
    private String descripcion;
    private String precio;

    /**
     * Parameters come in cantidad, descripcion, cobrable, precio order, unlike the field order,
     * and pass through the setters.
     */
    public MaterialInstalado(int cantidad, String descripcion, String cobrable, String precio) {
        setCantidad(cantidad);
        setDescripcion(descripcion);
        setCobrable(cobrable);
        setPrecio(precio);
    }

    public MaterialInstalado() {
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getCobrable() {
        return cobrable;
    }

    public void setCobrable(String cobrable) {
        this.cobrable = cobrable;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }
}
