/*
 * Immutable pair of a type and its description, both fixed at construction and exposed only
 * through getters, with no checks on null.
 */
package sas.sipremcol.co.sol.modelsOLD.open;

/**
 * A type and its description (table open_tipos).
 */
public class OpenTipos {
    private final String TIPO;
    private final String DESC_TIPO;

    public OpenTipos(String TIPO, String DESC_TIPO) {
        this.TIPO = TIPO;
        this.DESC_TIPO = DESC_TIPO;
    }

    public String getTIPO() {
        return TIPO;
    }

    public String getDESC_TIPO() {
        return DESC_TIPO;
    }
}
