/*
 * Holds one material line for display: description, quantity, state and reference are fixed at
 * construction, while id is set afterwards.
 */
package sas.sipremcol.co.sol.modelsOLD.forRecyclerView;

/**
 * A material line of the acta as the list shows it; id is the dato_material row.
 */
public class ItemMateriales {
    /**
     * Null until setId is called, since the constructor does not take it; it is the only mutable
     * field.
     */
    private String id;
    private final String descripcion;
    private final String cantidad;
    private final String estado;
    private final String referencia;

    public ItemMateriales(String descripcion, String cantidad, String estado, String referencia) {
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.estado = estado;
        this.referencia = referencia;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getCantidad() {
        return cantidad;
    }

    public String getEstado() {
        return estado;
    }

    public String getReferencia() {
        return referencia;
    }
}
