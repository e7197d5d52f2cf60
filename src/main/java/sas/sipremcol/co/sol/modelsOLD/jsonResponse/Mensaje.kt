/*
 * Mutable holder: mensaje starts null and id at zero until set; SendRescheduledOrderService treats
 * only a mensaje of "ok" as success.
 */
package sas.sipremcol.co.sol.modelsOLD.jsonResponse

/**
 * Respuesta corta del servidor: el mensaje y el id del registro que guardó.
 */
class Mensaje {
    var mensaje: String? = null
    var id: Long = 0
}
