/*
 * Mutable Serializable holder of an order request, with every field set after construction.
 * Because it is Serializable, a whole request can be stored or passed between components as one
 * object.
 */
package sas.sipremcol.co.sol.modelsOLD.data

import java.io.Serializable

/**
 * Petición de generar una orden para un suministro, enviada como JSON a peticion_orden.php.
 * idServer y estado se llenan con la respuesta del servidor.
 */
class PeticionOrden : Serializable {
    var numMedidorMarca: String? = null
    var nic: String? = null
    var nicReferencia: String? = null
    var direccion: String? = null
    var direccionReferencia: String? = null
    var tipoIrregularidades: ArrayList<Any?>? = null
    var timeStampsImagenes: ArrayList<String>? = null
    /**
     * fecha and hora are non-null and start empty, unlike the nullable text fields; idServer and
     * estado start at 0.
     */
    var fecha: String = ""
    var hora: String = ""
    var posicion: Posicion? = null
    var usuario: String? = null
    var empresa: String? = null
    var idServer: Long = 0
    var estado: Int = 0
}
