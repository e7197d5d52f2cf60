/*
 * Maps rows of the table named by DatabaseInstancesHelper.TABLE_TIPO_MEDIDOR to instances of this
 * class and back. Each instance is both a record (id, codigo, descripcion, SAP_MEDIDOR) and the
 * accessor for the table. Every database call first passes its Context to initWriteableDatabase or
 * initReadableDatabase and then uses sqLiteDatabase. Writes go through toContentValues, and reads
 * turn a cursor into one record or a list.
 */
package sas.sipremcol.co.sol.models.forDatabase

import android.content.ContentValues
import android.content.Context
import android.database.Cursor

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import sas.sipremcol.co.sol.database.AppDatabaseAccess
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper

class TipoMedidor(private val context: Context) : AppDatabaseAccess(), Serializable {

        @SerializedName("id")
        var id: Int?= null

        @SerializedName("codigo")
        var codigo: String?= null

        @SerializedName("descripcion")
        var descripcion: String? = null

        @SerializedName("SAP_MEDIDOR")
        var SAP_MEDIDOR: String? = null

        /**
         * Column names here match the cursor columns read back below; a null argument puts null
         * for every column.
         */
        fun toContentValues(tipoMedidor: TipoMedidor?): ContentValues {
            val contentValues = ContentValues()
            contentValues.put("id", tipoMedidor?.id)
            contentValues.put("codigo", tipoMedidor?.codigo)
            contentValues.put("descripcion", tipoMedidor?.descripcion)
            contentValues.put("SAP_MEDIDOR", tipoMedidor?.SAP_MEDIDOR)

            return contentValues
        }

        /**
         * Walks every row from the first and builds a new instance per row that shares this
         * instance's context. A null or empty cursor gives an empty list, and the cursor is closed
         * in both cases.
         */
        fun fromCursor(cursor: Cursor?): List<TipoMedidor> {
            var tipoMedidor: TipoMedidor?
            val list = ArrayList<TipoMedidor>()
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    tipoMedidor = TipoMedidor(context)
                    tipoMedidor.id = cursor.getInt(cursor.getColumnIndex("id"))
                    tipoMedidor.codigo = cursor.getString(cursor.getColumnIndex("codigo"))
                    tipoMedidor.descripcion = cursor.getString(cursor.getColumnIndex("descripcion"))
                    tipoMedidor.SAP_MEDIDOR = cursor.getString(cursor.getColumnIndex("SAP_MEDIDOR"))
                    list.add(tipoMedidor)
                } while (cursor.moveToNext())
            }
            cursor?.close()

            return list
        }

        // Reads the cursor's current row into this instance
        fun fromCursorOnly(cursor: Cursor): TipoMedidor {

            // SAP_MEDIDOR is read here as an integer and turned into text, unlike fromCursor. Any
            // exception, such as reading when the cursor has no current row, is printed, and the
            // fields set before it are kept.
            try {
                id = cursor.getInt(cursor.getColumnIndex("id"))
                codigo = cursor.getString(cursor.getColumnIndex("codigo"))
                descripcion = cursor.getString(cursor.getColumnIndex("descripcion"))
                SAP_MEDIDOR = cursor.getInt(cursor.getColumnIndex("SAP_MEDIDOR")).toString()

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return this
        }

        /**
         * Returns the new row id, or -1 if SQLite rejects the insert.
         */
        fun insert(tipoMedidor: TipoMedidor?): Long {
            initWriteableDatabase(context)
            return sqLiteDatabase.insert(DatabaseInstancesHelper.TABLE_TIPO_MEDIDOR, null, toContentValues(tipoMedidor))
        }

        /**
         * Rows are inserted one by one with no surrounding transaction, and the result of each
         * insert is discarded.
         */
        fun insertMultiple(tipoMedidor: List<TipoMedidor>) {
            initWriteableDatabase(context)
            for (item in tipoMedidor) {
                insert(item)
            }
        }

        /**
         * Matches on id; a null argument or a null id binds the text "null" as the id.
         */
        fun update(tipoMedidor: TipoMedidor?): Int {
            initWriteableDatabase(context)
            return sqLiteDatabase.update(DatabaseInstancesHelper.TABLE_TIPO_MEDIDOR, toContentValues(tipoMedidor), "id = ?", arrayOf(tipoMedidor?.id.toString()))

        }

        fun delete(tipoMedidor: TipoMedidor?): Int {
            initWriteableDatabase(context)
            return sqLiteDatabase.delete(DatabaseInstancesHelper.TABLE_TIPO_MEDIDOR, "id = ?", arrayOf(tipoMedidor?.id.toString()))
        }

        fun clear() {
            initWriteableDatabase(context)
            sqLiteDatabase.execSQL("DELETE FROM " + DatabaseInstancesHelper.TABLE_TIPO_MEDIDOR)
        }

        fun getAll(): List<TipoMedidor> {
            initReadableDatabase(context)
            val query = "SELECT * FROM " + DatabaseInstancesHelper.TABLE_TIPO_MEDIDOR

            val cursor = sqLiteDatabase.rawQuery(query, null)

            return fromCursor(cursor)
        }

        /**
         * Despite its name, this filters by codigo. With no matching row, the first read in
         * fromCursorOnly fails, and the returned instance is this one with its fields unchanged.
         */
        fun getByEstado(codigo: String?): TipoMedidor {
            initReadableDatabase(context)
            val query = "SELECT * FROM " + DatabaseInstancesHelper.TABLE_TIPO_MEDIDOR + " WHERE codigo = ?"

            val cursor = sqLiteDatabase.rawQuery(query, arrayOf(codigo))
            cursor.moveToFirst()
            return cursor.use { fromCursorOnly(it) }
        }
}
