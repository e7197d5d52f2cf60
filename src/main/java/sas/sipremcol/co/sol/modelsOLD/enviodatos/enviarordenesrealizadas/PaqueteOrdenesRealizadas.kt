package sas.sipremcol.co.sol.modelsOLD.enviodatos.enviarordenesrealizadas

/**
 * Paquete de órdenes ejecutadas que recibe recibirOrdenes.php; contrata es la base de datos de la
 * empresa del técnico.
 */
class PaqueteOrdenesRealizadas(
    val datos: ArrayList<DatosOrden>,
    val contrata: String?,
    val usuario: String?,
    val fecha: String?
)
