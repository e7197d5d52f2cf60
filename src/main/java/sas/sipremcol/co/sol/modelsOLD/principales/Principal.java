/*
 * Holds six columns of the current cursor row over table principal; the no-argument constructor
 * leaves the ints at 0 and the strings null. The cursor must already sit on a row, because the
 * constructor reads without moving it. getColumnIndexOrThrow throws IllegalArgumentException if
 * any of the six columns is absent from the query, so the query must select all of them.
 */
package sas.sipremcol.co.sol.modelsOLD.principales;

import android.database.Cursor;

/**
 * The acta of an order: the columns of table principal that the steps read.
 */
public class Principal {
    private int ca_cod_tec;
    private String ca_f_ejecucion;
    private String ca_tipoacc;
    private int lectura;
    private String censo;
    private String ca_lineaac;

    public Principal() {
    }

    /** Reads the current row of a cursor over table principal. */
    public Principal(Cursor c) {
        ca_cod_tec = c.getInt(c.getColumnIndexOrThrow("ca_cod_tec"));
        ca_f_ejecucion = c.getString(c.getColumnIndexOrThrow("ca_f_ejecucion"));
        ca_tipoacc = c.getString(c.getColumnIndexOrThrow("ca_tipoacc"));
        lectura = c.getInt(c.getColumnIndexOrThrow("lectura"));
        censo = c.getString(c.getColumnIndexOrThrow("censo"));
        ca_lineaac = c.getString(c.getColumnIndexOrThrow("ca_lineaac"));
    }

    public int getCa_cod_tec() {
        return ca_cod_tec;
    }

    public String getCa_f_ejecucion() {
        return ca_f_ejecucion;
    }

    public String getCa_tipoacc() {
        return ca_tipoacc;
    }

    public int getLectura() {
        return lectura;
    }

    public String getCenso() {
        return censo;
    }

    public String getCa_lineaac() {
        return ca_lineaac;
    }
}
