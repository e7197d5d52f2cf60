/*
 * Holds one login record as three immutable strings set once in the constructor and read back
 * through getters; nothing is checked or converted, so nulls pass through as given.
 */
package sas.sipremcol.co.sol.modelsOLD.data;

/**
 * The recorded login (the last row of table login); all null when nobody has logged in.
 */
public class DatosLogin {
    private final String usuario;
    private final String empresa;
    private final String fecha;

    public DatosLogin(String usuario, String empresa, String fecha) {
        this.usuario = usuario;
        this.empresa = empresa;
        this.fecha = fecha;
    }

    public String getUsuario() {
        return usuario;
    }

    public String getEmpresa() {
        return empresa;
    }

    /** The day of the login, yyyy-MM-dd. */
    public String getFecha() {
        return fecha;
    }
}
