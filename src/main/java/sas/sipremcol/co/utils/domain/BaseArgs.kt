/*
 * Holds the strings the Retrofit services use as relative URLs and as form or query parameter
 * names, plus one broadcast action name.
 */
package sas.sipremcol.co.utils.domain

internal object BaseArgs {
    object Network {

        /* Rutas */

        const val BASE_OMM_SUB_URL = "webservice_off/OMM.php"


        const val ACTION_NEW_PASS = "newPass"

        /**
         * Same text as ACTION_NEW_PASS, so changePassNew posts to a path named like the action
         * value.
         */
        const val API_NEW_PASS = ACTION_NEW_PASS

        const val BASE_CHANGE_PASSWORD_SUB_URL = "webservice_off/send_sms/index.php"

        /* Rutas */


        /* Puntos finales */

        const val API_SEND_SMS = "sendSms"

        /* Puntos finales */


        /* Nombre campos */

        const val FIELD_ACCION = "accion"

        const val FIELD_USER = "user"

        const val FIELD_NUEVA_PASS = "nuevaPass"

        const val FIELD_USUARIO = "usuario"

        const val FIELD_TELEFONO = "telefono"


        const val PATH_USUARIO = "usuario"

        const val PATH_TELEFONO = "telefono"

        /**
         * Holds the same text as FIELD_USER; one is used by changePassNew and the other by
         * changePass.
         */
        const val PATH_USER = "user"

        const val PATH_PASSWORD = "password"

        /* Nombre campos */

    }

    const val BROADCAST_INTENT_PROTECTED_FAILURE = "sas.sipremcol.co.common.PROTECTED_FAILURE"

}
