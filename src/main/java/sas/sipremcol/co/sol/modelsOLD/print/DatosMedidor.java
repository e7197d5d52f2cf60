/*
 * Carries sixteen meter attributes for one record, all as plain strings. They are filled either at
 * once through the all-arguments constructor, or field by field through setters after the empty
 * constructor. No value is parsed, checked or derived from another, so lectura, digitos, decimales
 * and the current limits keep whatever text the caller supplied. Any conversion belongs to the
 * code that reads them.
 */
package sas.sipremcol.co.sol.modelsOLD.print;

public class DatosMedidor
{
    private String numMedidor;
    private String marca;
    private String tipoMedidor;
    /**
     * Separate from numeroFases below: the two fields are stored and returned independently, and
     * setting one never updates the other.
     */
    private String noFases;
    private String lectura;
    private String digitos;
    private String suministro;
    private String tipoRevision;
    private String numeroFases;
    private String tecnologia;
    private String kdkh;
    private String valor;
    private String decimales;
    private String voltajeNo;
    /**
     * corrienteMinima and corrienteMaxima are never compared, so a minimum above the maximum, an
     * empty string or null is stored unchanged.
     */
    private String corrienteMinima;
    private String corrienteMaxima;

    public DatosMedidor() {
    }

    /**
     * All sixteen parameters are Strings taken in exactly the field declaration order. Swapping
     * two arguments still compiles and silently puts values in the wrong fields, so keep call
     * sites in this order when adding or removing a field.
     */
    public DatosMedidor(String numMedidor,
                        String marca,
                        String tipoMedidor,
                        String noFases,
                        String lectura,
                        String digitos,
                        String suministro,
                        String tipoRevision,
                        String numeroFases,
                        String tecnologia,
                        String kdkh,
                        String valor,
                        String decimales,
                        String voltajeNo,
                        String corrienteMinima,
                        String corrienteMaxima) {
        // Fields are assigned directly rather than through the setters, so a subclass that
        // overrides a setter does not see values passed here.
        this.numMedidor = numMedidor;
        this.marca = marca;
        this.tipoMedidor = tipoMedidor;
        this.noFases = noFases;
        this.lectura = lectura;
        this.digitos = digitos;
        this.suministro = suministro;
        this.tipoRevision = tipoRevision;
        this.numeroFases = numeroFases;
        this.tecnologia = tecnologia;
        this.kdkh = kdkh;
        this.valor = valor;
        this.decimales = decimales;
        this.voltajeNo = voltajeNo;
        this.corrienteMinima = corrienteMinima;
        this.corrienteMaxima = corrienteMaxima;
    }

    public String getNumMedidor() {
        return numMedidor;
    }

    public void setNumMedidor(String numMedidor) {
        this.numMedidor = numMedidor;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getTipoMedidor() {
        return tipoMedidor;
    }

    public void setTipoMedidor(String tipoMedidor) {
        this.tipoMedidor = tipoMedidor;
    }

    public String getNoFases() {
        return noFases;
    }

    public void setNoFases(String noFases) {
        this.noFases = noFases;
    }

    public String getLectura() {
        return lectura;
    }

    /**
     * Stores the reading as given, including null; digitos and decimales are not applied to it.
     */
    public void setLectura(String lectura) {
        this.lectura = lectura;
    }

    public String getDigitos() {
        return digitos;
    }

    public void setDigitos(String digitos) {
        this.digitos = digitos;
    }

    public String getSuministro() {
        return suministro;
    }

    public void setSuministro(String suministro) {
        this.suministro = suministro;
    }

    public String getTipoRevision() {
        return tipoRevision;
    }

    public void setTipoRevision(String tipoRevision) {
        this.tipoRevision = tipoRevision;
    }

    public String getNumeroFases() {
        return numeroFases;
    }

    public void setNumeroFases(String numeroFases) {
        this.numeroFases = numeroFases;
    }

    public String getTecnologia() {
        return tecnologia;
    }

    public void setTecnologia(String tecnologia) {
        this.tecnologia = tecnologia;
    }

    public String getKdkh() {
        return kdkh;
    }

    public void setKdkh(String kdkh) {
        this.kdkh = kdkh;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getDecimales() {
        return decimales;
    }

    public void setDecimales(String decimales) {
        this.decimales = decimales;
    }

    public String getVoltajeNo() {
        return voltajeNo;
    }

    public void setVoltajeNo(String voltajeNo) {
        this.voltajeNo = voltajeNo;
    }

    public String getCorrienteMinima() {
        return corrienteMinima;
    }

    public void setCorrienteMinima(String corrienteMinima) {
        this.corrienteMinima = corrienteMinima;
    }

    public String getCorrienteMaxima() {
        return corrienteMaxima;
    }

    public void setCorrienteMaxima(String corrienteMaxima) {
        this.corrienteMaxima = corrienteMaxima;
    }
}
