/*
 * One order in an upload package: its identifiers and the list of its tables.
 */
package sas.sipremcol.co.sol.modelsOLD.enviodatos.enviarordenesrealizadas

class DatosOrden(
    val orden: String?,
    val numLote: String?,
    val fechaInstalacion: String?,
    val clave: String?,
    val tablas: ArrayList<DatosTabla>
)
