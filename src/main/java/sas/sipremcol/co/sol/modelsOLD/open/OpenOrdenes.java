/*
 * Immutable pair of an order number and a batch number, both fixed at construction and exposed
 * only through getters, with no checks on null.
 */
package sas.sipremcol.co.sol.modelsOLD.open;

/**
 * The keys of an order of table open_ordenes.
 */
public class OpenOrdenes {
    private final String NUM_OS;
    private final String NUM_LOTE;

    public OpenOrdenes(String NUM_OS, String NUM_LOTE) {
        this.NUM_OS = NUM_OS;
        this.NUM_LOTE = NUM_LOTE;
    }

    public String getNUM_OS() {
        return NUM_OS;
    }

    public String getNUM_LOTE() {
        return NUM_LOTE;
    }
}
