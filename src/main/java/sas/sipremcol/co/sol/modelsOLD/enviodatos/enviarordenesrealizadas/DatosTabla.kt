package sas.sipremcol.co.sol.modelsOLD.enviodatos.enviarordenesrealizadas

/**
 * Datos de una tabla de la orden: el nombre y sus filas ya puestas en texto SQL.
 */
class DatosTabla(val tabla: String?, val datos: String?)
