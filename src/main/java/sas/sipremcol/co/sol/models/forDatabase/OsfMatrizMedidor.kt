/*
 * Converts meter-matrix records between SQLite rows and OsfMatrizMedidor objects, with column
 * names identical to the Gson keys used for JSON. toContentValues flattens one object for an
 * insert or update, fromCursor turns a whole result set into new objects, and fromCursorOnly fills
 * the current instance from a single row. fromCursor and fromCursorOnly depend on the cursor
 * exposing the same upper-case column names that toContentValues writes.
 */
package sas.sipremcol.co.sol.models.forDatabase

import android.content.ContentValues
import android.content.Context
import android.database.Cursor

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import sas.sipremcol.co.sol.database.AppDatabaseAccess

class OsfMatrizMedidor(private val context: Context?): AppDatabaseAccess(), Serializable {
    @SerializedName("ID") var id : Int? = null
    @SerializedName("CONSUMPTION_TYPE_ID") var consumptionTypeId : Int? = null
    @SerializedName("DESCRIPTION_CONSUMPTION") var descriptionConsumption : String? = null
    @SerializedName("TIPO_CLIENTE") var tipoCliente : String? = null
    @SerializedName("DESC_COD_SAP") var descCodSap : String? = null
    @SerializedName("METODO_ANALISIS") var metodoAnalisis : String? = null
    @SerializedName("COD_SAP") var codSap : String? = null
    @SerializedName("TIPO_MEDIDOR") var tipoMedidor : String? = null
    @SerializedName("MEDIDA_HORARIA") var medidaHoraria : String? = null

    fun toContentValues(osfMatrizMedidor: OsfMatrizMedidor?) : ContentValues{
        val cv = ContentValues()
        cv.put("ID", osfMatrizMedidor?.id)
        cv.put("CONSUMPTION_TYPE_ID", osfMatrizMedidor?.consumptionTypeId)
        cv.put("DESCRIPTION_CONSUMPTION", osfMatrizMedidor?.descriptionConsumption)
        cv.put("TIPO_CLIENTE", osfMatrizMedidor?.tipoCliente)
        cv.put("DESC_COD_SAP", osfMatrizMedidor?.descCodSap)
        cv.put("METODO_ANALISIS", osfMatrizMedidor?.metodoAnalisis)
        cv.put("COD_SAP", osfMatrizMedidor?.codSap)
        cv.put("TIPO_MEDIDOR", osfMatrizMedidor?.tipoMedidor)
        cv.put("MEDIDA_HORARIA", osfMatrizMedidor?.medidaHoraria)
        return cv
    }

    /**
     * A null cursor throws; an empty result returns an empty list. The cursor is closed after
     * reading, so callers must not reuse it.
     */
    fun fromCursor(cursor: Cursor?) : MutableList<OsfMatrizMedidor> {
        val list = mutableListOf<OsfMatrizMedidor>()
        if(cursor!!.moveToFirst()){
            do{
                // Each row gets a fresh object sharing this instance's context, so the list
                // entries are independent of this.
                val osfMatrizMedidor = OsfMatrizMedidor(context)
                osfMatrizMedidor.id = cursor.getInt(cursor.getColumnIndex("ID"))
                osfMatrizMedidor.consumptionTypeId = cursor.getInt(cursor.getColumnIndex("CONSUMPTION_TYPE_ID"))
                osfMatrizMedidor.descriptionConsumption = cursor.getString(cursor.getColumnIndex("DESCRIPTION_CONSUMPTION"))
                osfMatrizMedidor.tipoCliente = cursor.getString(cursor.getColumnIndex("TIPO_CLIENTE"))
                osfMatrizMedidor.descCodSap = cursor.getString(cursor.getColumnIndex("DESC_COD_SAP"))
                osfMatrizMedidor.metodoAnalisis = cursor.getString(cursor.getColumnIndex("METODO_ANALISIS"))
                osfMatrizMedidor.codSap = cursor.getString(cursor.getColumnIndex("COD_SAP"))
                osfMatrizMedidor.tipoMedidor = cursor.getString(cursor.getColumnIndex("TIPO_MEDIDOR"))
                osfMatrizMedidor.medidaHoraria = cursor.getString(cursor.getColumnIndex("MEDIDA_HORARIA"))
                list.add(osfMatrizMedidor)
            }while (cursor.moveToNext())
        }
        cursor.close()
        return list
    }

    /**
     * Reads only the row the cursor already points to and never moves it, so the caller must
     * position the cursor first.
     */
    fun fromCursorOnly(cursor: Cursor) : OsfMatrizMedidor {
        try {
            // Assigns to this object's own fields rather than creating a new one, so repeated
            // calls overwrite earlier values.
            id = cursor.getInt(cursor.getColumnIndex("ID"))
            consumptionTypeId = cursor.getInt(cursor.getColumnIndex("CONSUMPTION_TYPE_ID"))
            descriptionConsumption = cursor.getString(cursor.getColumnIndex("DESCRIPTION_CONSUMPTION"))
            tipoCliente = cursor.getString(cursor.getColumnIndex("TIPO_CLIENTE"))
            descCodSap = cursor.getString(cursor.getColumnIndex("DESC_COD_SAP"))
            metodoAnalisis = cursor.getString(cursor.getColumnIndex("METODO_ANALISIS"))
            codSap = cursor.getString(cursor.getColumnIndex("COD_SAP"))
            tipoMedidor = cursor.getString(cursor.getColumnIndex("TIPO_MEDIDOR"))
            medidaHoraria = cursor.getString(cursor.getColumnIndex("MEDIDA_HORARIA"))
        }catch (e: Exception){
            e.printStackTrace()
        }
        // Returning this lets a call be chained onto a freshly constructed instance.
        return this
    }
}
