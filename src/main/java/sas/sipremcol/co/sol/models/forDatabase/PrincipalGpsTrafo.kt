/*
 * Stores one location record, identified by lot, order and a type code, with a main set of
 * coordinates, address and ct/mt values plus a provisional set, and moves it between Kotlin
 * objects and rows of one SQLite table. Each instance is both the data and the accessor: the write
 * and query methods pass the instance's own context to the inherited database init calls and then
 * act on the record given as argument. Writes go through toContentValues. Reads go through
 * fromCursor, which builds at most one record from the first row.
 */
package sas.sipremcol.co.sol.models.forDatabase

import android.content.ContentValues
import android.content.Context
import android.database.Cursor

import sas.sipremcol.co.sol.database.AppDatabaseAccess
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper

/**
 * Because context is a constructor property of a data class, it takes part in equals, hashCode,
 * copy and toString along with the column fields.
 */
data class PrincipalGpsTrafo (
    var id: Int = 0,
    var numLote: String = "",
    var numOrden: String = "",
    var nic: String = "",
    var tipoOs: String = "",
    var tipo: Int = 0,
    var latitud: String = "",
    var longitud: String = "",
    var direccion: String = "",
    var ct: String = "",
    var mt: String = "",
    var latitudProv: String = "",
    var longitudProv: String = "",
    var direccionProv: String = "",
    var ctProv: String = "",
    var mtProv: String = "",
    var nivelTensionProv: String = "",
    var motivoProvisional: String = "",
    var context: Context? = null
): AppDatabaseAccess () {
    companion object {
        /**
         * Values for the tipo column; getByOrden uses tipo as one of its three filters, so the
         * same order and lot can hold one row per type.
         */
        const val TIPO_TRAFO: Int = 1
        const val TIPO_MED: Int = 2
        const val TIPO_ACTA: Int = 3
    }

    /**
     * The id column is left out, so insert lets the table assign it and update never rewrites it;
     * the context field is also not stored.
     */
    private fun toContentValues(principalGpsTrafo: PrincipalGpsTrafo): ContentValues {
        val contentValues = ContentValues()

        contentValues.put("num_lote", principalGpsTrafo.numLote)
        contentValues.put("num_orden", principalGpsTrafo.numOrden)
        contentValues.put("nic", principalGpsTrafo.nic)
        contentValues.put("tipo_os", principalGpsTrafo.tipoOs)
        contentValues.put("tipo", principalGpsTrafo.tipo)
        contentValues.put("latitud", principalGpsTrafo.latitud)
        contentValues.put("longitud", principalGpsTrafo.longitud)
        contentValues.put("direccion", principalGpsTrafo.direccion)
        contentValues.put("ct", principalGpsTrafo.ct)
        contentValues.put("mt", principalGpsTrafo.mt)
        contentValues.put("latitud_prov", principalGpsTrafo.latitudProv)
        contentValues.put("longitud_prov", principalGpsTrafo.longitudProv)
        contentValues.put("direccion_prov", principalGpsTrafo.direccionProv)
        contentValues.put("ct_prov", principalGpsTrafo.ctProv)
        contentValues.put("mt_prov", principalGpsTrafo.mtProv)
        contentValues.put("nivel_tension_prov", principalGpsTrafo.nivelTensionProv)
        contentValues.put("motivo_provisional", principalGpsTrafo.motivoProvisional)

        return contentValues
    }

    /**
     * Returns null when the cursor has no rows, and ignores any row after the first. The returned
     * record has a null context, so it must be given one before its own database methods are
     * called.
     */
    fun fromCursor(cursor: Cursor): PrincipalGpsTrafo? {
        var principalGpsTrafo: PrincipalGpsTrafo? = null

        if (cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex("id"))
            val numLote = cursor.getString(cursor.getColumnIndex("num_lote"))
            val numOrden = cursor.getString(cursor.getColumnIndex("num_orden"))
            val nic = cursor.getString(cursor.getColumnIndex("nic"))
            val tipoOs = cursor.getString(cursor.getColumnIndex("tipo_os"))
            val tipo = cursor.getInt(cursor.getColumnIndex("tipo"))
            val latitud = cursor.getString(cursor.getColumnIndex("latitud"))
            val longitud = cursor.getString(cursor.getColumnIndex("longitud"))
            val direccion = cursor.getString(cursor.getColumnIndex("direccion"))
            val ct = cursor.getString(cursor.getColumnIndex("ct"))
            val mt = cursor.getString(cursor.getColumnIndex("mt"))
            val latitudProv = cursor.getString(cursor.getColumnIndex("latitud_prov"))
            val longitudProv = cursor.getString(cursor.getColumnIndex("longitud_prov"))
            val direccionProv = cursor.getString(cursor.getColumnIndex("direccion_prov"))
            val ctProv = cursor.getString(cursor.getColumnIndex("ct_prov"))
            val mtProv = cursor.getString(cursor.getColumnIndex("mt_prov"))
            val nivelTensionProv = cursor.getString(cursor.getColumnIndex("nivel_tension_prov"))
            val motivoProvisional = cursor.getString(cursor.getColumnIndex("motivo_provisional"))

            // Arguments are positional and must keep the constructor's order; the last one,
            // context, is left at its default of null.
            principalGpsTrafo = PrincipalGpsTrafo(
                id, numLote, numOrden, nic,
                tipoOs, tipo, latitud, longitud,
                direccion, ct, mt, latitudProv,
                longitudProv, direccionProv, ctProv, mtProv,
                nivelTensionProv, motivoProvisional
            )
        }
        return principalGpsTrafo
    }

    fun insert(
        principalGpsTrafo: PrincipalGpsTrafo
    ): Long {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        initWriteableDatabase(context)

        return sqLiteDatabase.insert(
            DatabaseInstancesHelper.TABLE_PRINCIPAL_GPS_TRANSFO,
            null,
            toContentValues(principalGpsTrafo)
        )
    }

    /**
     * Matches on id only and returns the number of rows changed, so a record still holding the
     * default id 0 changes 0 rows unless a row with id 0 exists.
     */
    fun update(
        principalGpsTrafo: PrincipalGpsTrafo
    ): Int {
        initWriteableDatabase(context)

        return sqLiteDatabase.update(
            DatabaseInstancesHelper.TABLE_PRINCIPAL_GPS_TRANSFO,
            toContentValues(principalGpsTrafo),
            "id = ?",
            arrayOf(principalGpsTrafo.id.toString())
        )
    }

    /**
     * Only the id is used to find the row; every other field of the argument is ignored.
     */
    fun delete(
        principalGpsTrafo: PrincipalGpsTrafo
    ): Int {
        initWriteableDatabase(context)

        return sqLiteDatabase.delete(
            DatabaseInstancesHelper.TABLE_PRINCIPAL_GPS_TRANSFO,
            "id = ?",
            arrayOf(principalGpsTrafo.id.toString())
        )
    }

    /**
     * A null tipo throws at the !! below before any query runs.
     */
    fun getByOrden(
        numOrden: String?,
        numLote: String?,
        tipo: Int?
    ): PrincipalGpsTrafo? {
        initReadableDatabase(context)

        // LIMIT 1 matches fromCursor, which reads only the first row; if several rows share order,
        // lot and type, the query sets no order, so which one comes back is not fixed.
        val selectQuery = "SELECT * FROM ${DatabaseInstancesHelper.TABLE_PRINCIPAL_GPS_TRANSFO} WHERE num_orden = ? AND num_lote = ? AND tipo = ? LIMIT 1"

        val cursor = sqLiteDatabase.rawQuery(
            selectQuery,
            arrayOf(
                numOrden,
                numLote,
                tipo!!.toString()
            )
        )

        // use closes the cursor once the record is built, even if reading a column throws.
        return cursor.use { fromCursor(it) }
    }
}
