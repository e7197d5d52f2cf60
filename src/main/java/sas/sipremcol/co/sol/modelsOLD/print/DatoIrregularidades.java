/*
 * Holds one record as three unrelated strings (irregularidad, subIrregularidad and
 * obsIrregularidad) with no checks between them; the no-argument constructor leaves all three
 * null.
 */
package sas.sipremcol.co.sol.modelsOLD.print;

public class DatoIrregularidades {

    private String irregularidad;
    private String obsIrregularidad;
    private String subIrregularidad;

    public DatoIrregularidades() {
    }

    /**
     * Takes irregularidad, subIrregularidad, then obsIrregularidad, which differs from the field
     * order. It stores them through the setters, so a subclass that overrides a setter also
     * changes construction.
     */
    public DatoIrregularidades(String irregularidad, String subIrregularidad, String obsIrregularidad) {
        setIrregularidad(irregularidad);
        setSubIrregularidad(subIrregularidad);
        setObsIrregularidad(obsIrregularidad);
    }

    public String getIrregularidad() {
        return irregularidad;
    }

    public void setIrregularidad(String irregularidad) {
        this.irregularidad = irregularidad;
    }

    public String getSubIrregularidad() {
        return subIrregularidad;
    }

    public void setSubIrregularidad(String subIrregularidad) {
        this.subIrregularidad = subIrregularidad;
    }

    public String getObsIrregularidad() {
        return obsIrregularidad;
    }

    public void setObsIrregularidad(String obsIrregularidad) {
        this.obsIrregularidad = obsIrregularidad;
    }
}
