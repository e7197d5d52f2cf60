/*
 * Loads every row of ordenes_reprogramadas whose estado is 0 into a list of objects of this same
 * class, one per row. getAllNotSent opens the readable database first. It then copies each column
 * by name into a new instance that shares this object's context.
 */
package sas.sipremcol.co.sol.models.forDatabase

import android.content.Context

import sas.sipremcol.co.sol.database.AppDatabaseAccess
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper

/**
 * A rescheduled order (table ordenes_reprogramadas) and its access object. estado 0 means not
 * sent yet.
 */
class OrdenesReprogramadas(private val context: Context?) : AppDatabaseAccess() {
    var id: Int = 0
    var numOrden: String? = null
    var acta: String? = null
    var tipoOs: String? = null
    var lote: String? = null
    var fechaReprogramacion: String? = null
    var tecnico: String? = null
    var cod: String? = null
    var descCod: String? = null
    var observaciones: String? = null
    /**
     * Filled from the row; getAllNotSent returns only rows with 0, so every instance it loads
     * holds 0.
     */
    var estado: Int = 0

    fun getAllNotSent(): List<OrdenesReprogramadas> {
        initReadableDatabase(context)
        val list = mutableListOf<OrdenesReprogramadas>()
        sqLiteDatabase.rawQuery("SELECT * FROM ${DatabaseInstancesHelper.TABLE_ORDENES_REPROGRAMADAS} WHERE estado = 0", null).use {
            // The cursor starts before the first row, so moveToNext visits every row from the
            // first; an empty result gives an empty list.
            while (it.moveToNext()) {
                val orden = OrdenesReprogramadas(context)
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // and use still closes the cursor.
                orden.id = it.getInt(it.getColumnIndexOrThrow("id"))
                orden.numOrden = it.getString(it.getColumnIndexOrThrow("num_orden"))
                orden.acta = it.getString(it.getColumnIndexOrThrow("acta"))
                orden.tipoOs = it.getString(it.getColumnIndexOrThrow("tipo_os"))
                orden.lote = it.getString(it.getColumnIndexOrThrow("lote"))
                orden.fechaReprogramacion = it.getString(it.getColumnIndexOrThrow("fecha_reprogramacion"))
                orden.tecnico = it.getString(it.getColumnIndexOrThrow("tecnico"))
                orden.cod = it.getString(it.getColumnIndexOrThrow("cod"))
                orden.descCod = it.getString(it.getColumnIndexOrThrow("desc_cod"))
                orden.observaciones = it.getString(it.getColumnIndexOrThrow("observaciones"))
                orden.estado = it.getInt(it.getColumnIndexOrThrow("estado"))
                list.add(orden)
            }
        }
        return list
    }
}
