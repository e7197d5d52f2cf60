/*
 * Both public arrays are built from the one list permisos, so index i of permissions always
 * matches index i of permissionsName. The list is fixed at the object's first use, from the
 * running SDK level. On API 27 it has six entries: both locations, camera, phone and both storage
 * permissions. On API 33 it has four: both locations, camera and notifications.
 */
package sas.sipremcol.co.sol.utils

import android.Manifest
import android.os.Build

/**
 * Los permisos que la aplicación pide al usuario al iniciar, con el nombre que se le muestra de
 * cada uno (en el mismo orden). Cada permiso solo se pide en las versiones de Android que lo usan.
 */
object PermissionHelper {

    private val permisos: List<Pair<String, String>> = buildList {
        add(Manifest.permission.ACCESS_FINE_LOCATION to "Ubicación precisa")
        add(Manifest.permission.ACCESS_COARSE_LOCATION to "Ubicación aproximada")
        add(Manifest.permission.CAMERA to "Cámara")
        // el IMEI del login solo se lee antes de Android 9
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) add(Manifest.permission.READ_PHONE_STATE to "Teléfono")
        // desde Android 10 las fotos se guardan sin permiso de almacenamiento
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE to "Almacenamiento")
            add(Manifest.permission.READ_EXTERNAL_STORAGE to "Lectura de almacenamiento")
        }
        // la notificación del envío de órdenes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) add(Manifest.permission.POST_NOTIFICATIONS to "Notificaciones")
    }

    val permissions: Array<String> = permisos.map { it.first }.toTypedArray()

    val permissionsName: Array<String> = permisos.map { it.second }.toTypedArray()
}
