/*
 * Immutable holder of one material's article code, reference, description and brand, filled only
 * through the constructor and read through getters.
 */
package sas.sipremcol.co.sol.modelsOLD.forRecyclerView;

/**
 * A material the user may contribute to an order (table posibles_materiales).
 */
public class Aporte {
    private final String codarticulo;
    private final String referencia;
    private final String descripcion;
    private final String codmarca;
    private final String marca;

    /**
     * Arguments are matched by position only and all are strings, so a swapped pair such as
     * codmarca and marca would be stored swapped.
     */
    public Aporte(String codarticulo, String referencia, String descripcion, String codigoucc, String codmarca, String marca) {
        this.codarticulo = codarticulo;
        this.referencia = referencia;
        this.descripcion = descripcion;
        this.codmarca = codmarca;
        this.marca = marca;
    }

    public String getCodarticulo() {
        return codarticulo;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getCodmarca() {
        return codmarca;
    }

    public String getMarca() {
        return marca;
    }
}
