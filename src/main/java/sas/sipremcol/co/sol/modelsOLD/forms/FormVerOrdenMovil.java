/*
 * Carries every field of one order's card, plus a formatter for the reading date. The Cursor
 * constructor copies the current row by column name, so the query must alias its columns to
 * exactly these names. Getters return the stored values unchanged, and getMedidor is a second name
 * for NUM_APA.
 */
package sas.sipremcol.co.sol.modelsOLD.forms;

import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The card of one order (open_ordenes row with its supply, meter, readings and bills), as
 * AppDatabaseManager.getVerOrdenMovil reads it. estado is open_ordenes.ESTADO2.
 */
public class FormVerOrdenMovil {
    /**
     * The only field read with getInt; every other field is kept as a string whatever the column
     * holds.
     */
    private int estado;
    private String norden;
    private String acta;
    private String tipoOs;
    private String numLote;
    private String nic;
    private String NIS_RAD;
    private String COD_EMP_ASIG;
    private String F_ESTM_REST;
    private String descripcion;
    private String direccion;
    private String comentario;
    private String cliente;
    private String municipio;
    private String dir_ref;
    private String telefono;
    private String POT;
    private String tarifa;
    private String NUM_APA;
    private String CO_MARCA;
    private String marca;
    private String LECT;
    private String F_LECT;
    private String deuda;
    private String cant_fact;

    /**
     * Leaves every text field null and estado 0; the class has no setters, so such an object stays
     * empty.
     */
    public FormVerOrdenMovil() {
    }

    /** Reads the current row of a cursor whose columns are named as these fields. */
    public FormVerOrdenMovil(Cursor c) {
        estado = c.getInt(c.getColumnIndexOrThrow("estado"));
        norden = c.getString(c.getColumnIndexOrThrow("norden"));
        acta = c.getString(c.getColumnIndexOrThrow("acta"));
        tipoOs = c.getString(c.getColumnIndexOrThrow("tipoOs"));
        numLote = c.getString(c.getColumnIndexOrThrow("numLote"));
        nic = c.getString(c.getColumnIndexOrThrow("nic"));
        NIS_RAD = c.getString(c.getColumnIndexOrThrow("NIS_RAD"));
        COD_EMP_ASIG = c.getString(c.getColumnIndexOrThrow("COD_EMP_ASIG"));
        F_ESTM_REST = c.getString(c.getColumnIndexOrThrow("F_ESTM_REST"));
        descripcion = c.getString(c.getColumnIndexOrThrow("descripcion"));
        direccion = c.getString(c.getColumnIndexOrThrow("direccion"));
        comentario = c.getString(c.getColumnIndexOrThrow("comentario"));
        cliente = c.getString(c.getColumnIndexOrThrow("cliente"));
        municipio = c.getString(c.getColumnIndexOrThrow("municipio"));
        dir_ref = c.getString(c.getColumnIndexOrThrow("dir_ref"));
        telefono = c.getString(c.getColumnIndexOrThrow("telefono"));
        POT = c.getString(c.getColumnIndexOrThrow("POT"));
        tarifa = c.getString(c.getColumnIndexOrThrow("tarifa"));
        NUM_APA = c.getString(c.getColumnIndexOrThrow("NUM_APA"));
        CO_MARCA = c.getString(c.getColumnIndexOrThrow("CO_MARCA"));
        marca = c.getString(c.getColumnIndexOrThrow("marca"));
        LECT = c.getString(c.getColumnIndexOrThrow("LECT"));
        F_LECT = c.getString(c.getColumnIndexOrThrow("F_LECT"));
        deuda = c.getString(c.getColumnIndexOrThrow("deuda"));
        cant_fact = c.getString(c.getColumnIndexOrThrow("cant_fact"));
    }

    /** F_LECT (yyyy-MM-dd...) as dd/MM/yyyy; a value in another form is returned as stored. */
    public String getFechaLecturaFormateada() {
        // Two formatters are built on every call. The inner one reads only the leading yyyy-MM-dd
        // part, so text such as yyyy-MM-dd HH:mm still parses and its time is dropped. The outer
        // one writes that day as dd/MM/yyyy. Text that does not begin with a parsable date makes
        // parse throw ParseException.
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(F_LECT));
        } catch (ParseException e) {
            return F_LECT;
        }
    }

    public int getEstado() {
        return estado;
    }

    public String getNorden() {
        return norden;
    }

    public String getActa() {
        return acta;
    }

    public String getTipoOs() {
        return tipoOs;
    }

    public String getNumLote() {
        return numLote;
    }

    public String getNic() {
        return nic;
    }

    public String getNIS_RAD() {
        return NIS_RAD;
    }

    public String getCOD_EMP_ASIG() {
        return COD_EMP_ASIG;
    }

    public String getF_ESTM_REST() {
        return F_ESTM_REST;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getComentario() {
        return comentario;
    }

    public String getCliente() {
        return cliente;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getDir_ref() {
        return dir_ref;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getPOT() {
        return POT;
    }

    public String getTarifa() {
        return tarifa;
    }

    public String getNUM_APA() {
        return NUM_APA;
    }

    /**
     * Returns NUM_APA exactly as getNUM_APA does, so the two getters can never differ.
     */
    public String getMedidor() {
        return NUM_APA;
    }

    public String getCO_MARCA() {
        return CO_MARCA;
    }

    public String getMarca() {
        return marca;
    }

    public String getLECT() {
        return LECT;
    }

    public String getF_LECT() {
        return F_LECT;
    }

    public String getDeuda() {
        return deuda;
    }

    public String getCant_fact() {
        return cant_fact;
    }
}
