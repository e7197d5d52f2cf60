/*
 * Reads the clientes table through AppDatabaseAccess; get opens the readable database and copies
 * codcliente of the first row into a fresh object.
 */
package sas.sipremcol.co.sol.models.forDatabase

import android.content.Context

import sas.sipremcol.co.sol.database.AppDatabaseAccess
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper

/**
 * The technician's own record (table clientes) and its access object.
 */
class Clientes(private val context: Context?) : AppDatabaseAccess() {
    var codcliente: Int? = null

    /**
     * The first row; with an empty table every field stays null.
     */
    fun get(): Clientes {
        initReadableDatabase(context)
        val clientes = Clientes(context)
        // LIMIT 1 keeps only the first row, and use closes the cursor even when a column lookup
        // throws.
        sqLiteDatabase.rawQuery("SELECT codcliente FROM ${DatabaseInstancesHelper.TABLE_CLIENTES} LIMIT 1", null).use {
            if (it.moveToFirst()) {
                clientes.codcliente = it.getInt(it.getColumnIndexOrThrow("codcliente"))
            }
        }
        return clientes
    }
}
