/*
 * Holds one order's observation fields and moves them between the object and Android's database
 * layer. cursorToPrincipal4 fills an instance from a query Cursor, and toContentValues turns an
 * instance into a column-to-value map.
 */
package sas.sipremcol.co.sol.modelsOLD.principales

import android.content.ContentValues
import android.database.Cursor

class Principal4 {
    var caOrden: String? = null
    var suministro : Int? = null
    var observacionUsuario: String? = null
    var observacionTestigo: String? = null
    var observacionTecnicoParticular: String? = null
    var observacionUsoEnergia: String? = null
    var seriePinza: String? = null
    /**
     * Puts six of the seven fields under their column names; seriePinza is not put, and a null
     * field is stored as a null value.
     */
    fun toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("ca_orden", caOrden)
        values.put("suministro", suministro)
        values.put("observacion_usuario", observacionUsuario)
        values.put("observacion_testigo", observacionTestigo)
        values.put("observacion_tecnico_particular", observacionTecnicoParticular)
        values.put("observacion_uso_energia", observacionUsoEnergia)
        return values
    }

    companion object {
        // Builds a Principal4 from the cursor's first row; missing text columns become ""
        @JvmStatic
        fun cursorToPrincipal4(c: Cursor): Principal4 {
            var principal4 = Principal4()
            // An empty cursor skips this block, so the result is an instance with every field
            // null.
            if (c.moveToFirst()) {
                principal4.caOrden = c.getString(c.getColumnIndex("ca_orden"))
                // getInt returns a non-null Int, so unlike the text columns no fallback is
                // applied.
                principal4.suministro = c.getInt(c.getColumnIndex("suministro"))
                // The observation columns read here carry an _nf suffix, and the technician one is
                // named tecnicopart; the keys toContentValues writes have neither.
                principal4.observacionUsuario = c.getString(c.getColumnIndex("observacion_usuario_nf"))?:""
                principal4.observacionTestigo = c.getString(c.getColumnIndex("observacion_testigo_nf"))?:""
                principal4.observacionTecnicoParticular = c.getString(c.getColumnIndex("observacion_tecnicopart_nf"))?:""
                principal4.observacionUsoEnergia = c.getString(c.getColumnIndex("observacion_uso_energia"))?:""
                principal4.seriePinza = c.getString(c.getColumnIndex("serie_pinza"))?:""
            }

            return principal4
        }
    }
}
