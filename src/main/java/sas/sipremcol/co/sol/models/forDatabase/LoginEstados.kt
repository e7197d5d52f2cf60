/*
 * Maps rows of the login-states table to LoginEstados objects and back, and also carries the Gson
 * key names used when these objects come from JSON. Each write method first opens the writable
 * database through AppDatabaseAccess, and each read method opens the readable one, before using
 * the shared sqLiteDatabase; that order is required because sqLiteDatabase is only used after one
 * of those calls. Reads run a raw query and hand the cursor to fromCursor or fromCursorOnly. The
 * instance's context is passed on to every object built from a cursor.
 */
package sas.sipremcol.co.sol.models.forDatabase

import android.content.ContentValues
import android.content.Context
import android.database.Cursor

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import sas.sipremcol.co.sol.database.AppDatabaseAccess
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper

class LoginEstados(private var context: Context?): AppDatabaseAccess(), Serializable {
    /**
     * JSON keys are capitalised ("Id", "Descripcion"), while the table columns are lower case,
     * with descCod stored as "desc_cod".
     */
    @SerializedName("Id") var id : Int? = null
    @SerializedName("Codigo") var cod : String? = null
    @SerializedName("Descripcion") var descCod : String? = null
    @SerializedName("Estado") var estado : String? = null

    /**
     * A null argument still yields all four keys, each mapped to null.
     */
    private fun toContentValues(loginEstados: LoginEstados?) : ContentValues {
        val cv = ContentValues()
        cv.put("id", loginEstados?.id)
        cv.put("cod", loginEstados?.cod)
        cv.put("estado", loginEstados?.estado)
        cv.put("desc_cod", loginEstados?.descCod)
        return cv
    }

    private fun fromCursor(cursor: Cursor?) : MutableList<LoginEstados>{
        val list = mutableListOf<LoginEstados>()
        // A null cursor throws here; a query with no rows gives an empty list, and the cursor is
        // closed in both the empty and non-empty cases.
        if(cursor!!.moveToFirst()){
            do {
                val loginEstados = LoginEstados(context)
                loginEstados.id = cursor.getInt(cursor.getColumnIndex("id"))
                loginEstados.cod = cursor.getString(cursor.getColumnIndex("cod"))
                loginEstados.estado = cursor.getString(cursor.getColumnIndex("estado"))
                loginEstados.descCod = cursor.getString(cursor.getColumnIndex("desc_cod"))
                list.add(loginEstados)
            }while (cursor.moveToNext())
        }
        cursor.close()
        return list
    }

    /**
     * Every row overwrites the same object, so with two matching rows the second one's values are
     * returned; with no rows every field stays null.
     */
    private fun fromCursorOnly(cursor: Cursor?) : LoginEstados {
        val loginEstados = LoginEstados(context)
        if(cursor!!.moveToFirst()){
            do {
                loginEstados.id = cursor.getInt(cursor.getColumnIndex("id"))
                loginEstados.cod = cursor.getString(cursor.getColumnIndex("cod"))
                loginEstados.estado = cursor.getString(cursor.getColumnIndex("estado"))
                loginEstados.descCod = cursor.getString(cursor.getColumnIndex("desc_cod"))
            }while (cursor.moveToNext())
        }
        return loginEstados
    }

    /*Queries*/
    fun insert(loginEstados: LoginEstados?): Long{
        AppDatabaseAccess.initWriteableDatabase(context)
        return AppDatabaseAccess.sqLiteDatabase.insert(DatabaseInstancesHelper.TABLE_LOGIN_ESTADOS, null, toContentValues(loginEstados))
    }
    /**
     * Each element goes through insert on its own, and the row ids those calls return are dropped.
     */
    fun insertMultiple(list: List<LoginEstados>){
        AppDatabaseAccess.initWriteableDatabase(context)
        list.forEach {
            insert(it)
        }
    }
    fun update(loginEstados: LoginEstados?): Int {
        AppDatabaseAccess.initWriteableDatabase(context)
        // Rows are matched on id alone, so a null argument throws before the database is touched.
        return AppDatabaseAccess.sqLiteDatabase.update(DatabaseInstancesHelper.TABLE_LOGIN_ESTADOS, toContentValues(loginEstados), "id = ?", arrayOf(loginEstados!!.id.toString()))
    }
    fun delete(loginEstados: LoginEstados?): Int {
        AppDatabaseAccess.initWriteableDatabase(context)
        return AppDatabaseAccess.sqLiteDatabase.delete(DatabaseInstancesHelper.TABLE_LOGIN_ESTADOS, "id = ?", arrayOf(loginEstados!!.id.toString()))
    }
    fun clear() {
        AppDatabaseAccess.initWriteableDatabase(context)
        // Removes every row but leaves the table itself in place.
        AppDatabaseAccess.sqLiteDatabase.execSQL("DELETE FROM ${DatabaseInstancesHelper.TABLE_LOGIN_ESTADOS}")
    }
    fun getAll() : List<LoginEstados> {
        AppDatabaseAccess.initReadableDatabase(context)
        val query = "SELECT * FROM ${DatabaseInstancesHelper.TABLE_LOGIN_ESTADOS}"
        val cursor = AppDatabaseAccess.sqLiteDatabase.rawQuery(query, null)
        return fromCursor(cursor)
    }
    /**
     * estado is bound as a query argument rather than spliced into the SQL text.
     */
    fun getByEstado(estado : String?) : LoginEstados {
        AppDatabaseAccess.initReadableDatabase(context)
        val query = "SELECT * FROM ${DatabaseInstancesHelper.TABLE_LOGIN_ESTADOS} WHERE estado = ?"
        val args = arrayOf(estado)
        val cursor = AppDatabaseAccess.sqLiteDatabase.rawQuery(query, args)
        return fromCursorOnly(cursor)
    }

}
