/*
 * Maps one imagenes row to fields and writes it back through the AppDatabaseManager it holds,
 * opening the database in write mode on every call. toContentValues builds the same eight columns
 * for insert and both updates. id is never among them, so it comes only from setId and is used to
 * match rows in updateSinRuta and delete. update matches on ruta instead, so it must run before
 * ruta is replaced; after setRuta, updateSinRuta is the write that finds the row.
 */
package sas.sipremcol.co.sol.modelsOLD.images;

import android.content.ContentValues;

import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;

/**
 * One row of table imagenes (a photo or signature of an order and step) and its writes, done
 * through the manager it holds.
 */
public class Imagen {
    /**
     * Not final: setAppDatabaseManager can swap it, and every write goes through whichever manager
     * is held at the time.
     */
    private AppDatabaseManager appDatabaseManager;
    /**
     * Not a constructor argument; it holds 0 until setId sets the row id that updateSinRuta and
     * delete match on.
     */
    private int id;
    private String nombre;
    private String paso;
    private String ruta;
    private String rutaComprimida;
    private String estado;
    private String fechaGuardada;
    private String fechaBorrada;
    private String numOrden;

    public Imagen(AppDatabaseManager appDatabaseManager, String nombre, String paso, String ruta, String rutaComprimida,
                  String estado, String fechaGuardada, String fechaBorrada, String numOrden) {
        this.appDatabaseManager = appDatabaseManager;
        this.nombre = nombre;
        this.paso = paso;
        this.ruta = ruta;
        this.rutaComprimida = rutaComprimida;
        this.estado = estado;
        this.fechaGuardada = fechaGuardada;
        this.fechaBorrada = fechaBorrada;
        this.numOrden = numOrden;
    }

    private ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("nombre", nombre);
        values.put("paso", paso);
        values.put("ruta", ruta);
        values.put("ruta_comprimida", rutaComprimida);
        values.put("estado", estado);
        values.put("fecha_guardada", fechaGuardada);
        values.put("fecha_borrada", fechaBorrada);
        values.put("num_orden", numOrden);
        return values;
    }

    /** Returns the new row id, or -1 when the insert fails. */
    public long insert() {
        return appDatabaseManager.abrirEnModoEscritura().insert(DatabaseInstancesHelper.TABLE_IMAGENES, null, toContentValues());
    }

    /** Writes the row stored under this image's path. */
    public int update() {
        // Returns the number of rows changed; a row whose stored ruta differs from this one is not
        // touched, and rows sharing the same path are all overwritten.
        return appDatabaseManager.abrirEnModoEscritura().update(DatabaseInstancesHelper.TABLE_IMAGENES, toContentValues(),
                "ruta = ?", new String[]{ruta});
    }

    /** Writes the row by its id, for an image whose path has just been replaced. */
    public boolean updateSinRuta() {
        // True when at least one row had this id.
        return appDatabaseManager.abrirEnModoEscritura().update(DatabaseInstancesHelper.TABLE_IMAGENES, toContentValues(),
                "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public int delete() {
        // Returns the number of rows removed, 0 when no row has this id; only the row is deleted,
        // not the file on disk.
        return appDatabaseManager.abrirEnModoEscritura().delete(DatabaseInstancesHelper.TABLE_IMAGENES,
                "id = ?", new String[]{String.valueOf(id)});
    }

    public void setAppDatabaseManager(AppDatabaseManager appDatabaseManager) {
        this.appDatabaseManager = appDatabaseManager;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getPaso() {
        return paso;
    }

    public String getRuta() {
        return ruta;
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getFechaGuardada() {
        return fechaGuardada;
    }

    public String getNumOrden() {
        return numOrden;
    }
}
