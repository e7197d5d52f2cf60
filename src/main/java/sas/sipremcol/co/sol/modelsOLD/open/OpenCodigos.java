/*
 * Immutable pair of a code and its description, both fixed at construction and exposed only
 * through getters, with no checks on null.
 */
package sas.sipremcol.co.sol.modelsOLD.open;

/**
 * A code and its description (table open_codigos).
 */
public class OpenCodigos {
    private final String COD;
    private final String DESC_COD;

    public OpenCodigos(String COD, String DESC_COD) {
        this.COD = COD;
        this.DESC_COD = DESC_COD;
    }

    public String getCOD() {
        return COD;
    }

    public String getDESC_COD() {
        return DESC_COD;
    }
}
