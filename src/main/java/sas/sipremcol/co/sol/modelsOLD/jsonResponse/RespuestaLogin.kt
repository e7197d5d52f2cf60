/*
 * Plain mutable holder of three nullable strings that stay null until assigned; nothing here
 * checks their format.
 */
package sas.sipremcol.co.sol.modelsOLD.jsonResponse

/**
 * Respuesta del login: mensaje (ok_login, cambiar_pass, fail_*), hora del servidor
 * ("yyyy-MM-dd HH:mm") y base de datos de la empresa.
 */
class RespuestaLogin {
    var mensaje: String? = null
    var fecha: String? = null
    var empresa: String? = null
}
