/*
 * SyncDatosLoginIntentService accepts it only when mensaje is "ok" and tablas is non-null, and
 * then writes each table's rows locally.
 */
package sas.sipremcol.co.sol.modelsOLD.jsonResponse

/**
 * Datos del técnico para la sincronización: por cada tabla, sus filas con los nombres de columna
 * de la base local y los valores como texto.
 */
class RespuestaPedirTablasSipremOff {
    var mensaje: String? = null
    var tablas: Map<String, List<Map<String, String?>>>? = null
}
