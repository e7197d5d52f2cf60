/*
 * Keeps the table named by DatabaseInstancesHelper.TABLE_USO_ENERGIA in step with instances of
 * this class. Each instance is both an id and descripcion record and the accessor that runs the
 * queries through AppDatabaseAccess. Every public call first opens a readable or writable database
 * with the nullable context. Writes go through the private toContentValues, and reads come back
 * through fromCursor for lists or fromCursorOnly for a single record.
 */
package sas.sipremcol.co.sol.models.forDatabase

import android.content.ContentValues
import android.content.Context
import android.database.Cursor

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import sas.sipremcol.co.sol.database.AppDatabaseAccess
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper

class UsoEnergia(private var context: Context?) : AppDatabaseAccess(),
    Serializable {

        @SerializedName("id")
        var id: Long = 0

        @SerializedName("descripcion")
        var descripcion = ""

        private fun toContentValues(usoEnergia: UsoEnergia): ContentValues {
            val contentValues = ContentValues()
            contentValues.put("id", usoEnergia.id)
            contentValues.put("descripcion", usoEnergia.descripcion)

            return contentValues
        }

        /**
         * Builds a new instance per row that shares this context. A null or empty cursor gives an
         * empty list, and the cursor is closed either way.
         */
        private fun fromCursor(cursor: Cursor?): List<UsoEnergia> {
            var usoEnergia: UsoEnergia?
            val list = ArrayList<UsoEnergia>()
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    usoEnergia = UsoEnergia(context)
                    usoEnergia.id = cursor.getLong(cursor.getColumnIndex("id"))
                    usoEnergia.descripcion = cursor.getString(cursor.getColumnIndex("descripcion"))
                    list.add(usoEnergia)
                } while (cursor.moveToNext())
            }
            cursor?.close()
            return list
        }

        /**
         * Copies every row into the same new instance, so with several rows the last one wins.
         * With no rows, id stays 0 and descripcion stays empty. The caller closes the cursor.
         */
        private fun fromCursorOnly(cursor: Cursor): UsoEnergia {
            val usoEnergia = UsoEnergia(context)
            if (cursor.moveToFirst()) {
                do {
                    usoEnergia.id = cursor.getLong(cursor.getColumnIndex("id"))
                    usoEnergia.descripcion = cursor.getString(cursor.getColumnIndex("descripcion"))
                } while (cursor.moveToNext())
            }

            return usoEnergia

        }


        /**
         * Returns the new row id, or -1 on failure.
         */
        fun insert(
            usoEnergia: UsoEnergia
        ): Long {
            initWriteableDatabase(context)
            return sqLiteDatabase.insert(DatabaseInstancesHelper.TABLE_USO_ENERGIA, null, toContentValues(usoEnergia))
        }

        /**
         * Inserts the items one at a time with no transaction and ignores each result.
         */
        fun insertMultiple(
            usoEnergia: List<UsoEnergia>
        ) {
            initWriteableDatabase(context)
            for (item in usoEnergia) {
                insert(item)
            }
        }

        fun update(usoEnergia: UsoEnergia): Int {
            initWriteableDatabase(context)
            return sqLiteDatabase.update(
                DatabaseInstancesHelper.TABLE_USO_ENERGIA, toContentValues(
                    usoEnergia
                ), "id = ?", arrayOf(usoEnergia.id.toString())
            )
        }

        fun delete(usoEnergia: UsoEnergia): Int {
            initWriteableDatabase(context)
            return sqLiteDatabase.delete(DatabaseInstancesHelper.TABLE_USO_ENERGIA, "id = ?", arrayOf(usoEnergia.id.toString()))
        }

        fun clear() {
            initWriteableDatabase(context)
            sqLiteDatabase.execSQL("DELETE FROM " + DatabaseInstancesHelper.TABLE_USO_ENERGIA)
        }

        /**
         * Reloads the whole table on every access, sorted by descripcion in ascending order.
         */
        val all: List<UsoEnergia>
            get() {
                initReadableDatabase(context)
                val query = "SELECT * FROM " + DatabaseInstancesHelper.TABLE_USO_ENERGIA + " order by descripcion ASC"

                val cursor = sqLiteDatabase.rawQuery(query, null)

                return fromCursor(cursor)
            }

        /**
         * The id arrives as text and is bound as a query argument; cursor.use closes the cursor
         * after fromCursorOnly reads it.
         */
        fun getBy(id: String): UsoEnergia {
            initReadableDatabase(context)
            val query = "SELECT * FROM " + DatabaseInstancesHelper.TABLE_USO_ENERGIA + " WHERE id = ?"

            val cursor = sqLiteDatabase.rawQuery(query, arrayOf(id))
            return cursor.use { fromCursorOnly(it) }
        }
}
