package sas.sipremcol.co.sol.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Revisa y pide los permisos de la aplicación; la respuesta del usuario llega a
 * onRequestPermissionsResult de la actividad.
 */
class PermissionsUtils {

    /** Si todos los permisos están concedidos. */
    fun areAllPermission(activity: Activity, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Pide los permisos que faltan; si el usuario ya negó alguno, antes le dice por nombre
     * cuáles se necesitan. No pide nada cuando todos están concedidos.
     */
    fun grantAllPermissions(activity: Activity, permissions: Array<String>, permissionsName: Array<String>) {
        val faltantes = permissions.indices.filter {
            ContextCompat.checkSelfPermission(activity, permissions[it]) != PackageManager.PERMISSION_GRANTED
        }
        if (faltantes.isEmpty()) return
        if (faltantes.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[it]) }) {
            Toast.makeText(
                activity,
                "La aplicación necesita: " + faltantes.joinToString { permissionsName[it] },
                Toast.LENGTH_LONG
            ).show()
        }
        ActivityCompat.requestPermissions(activity, faltantes.map { permissions[it] }.toTypedArray(), REQUEST_CODE)
    }

    companion object {
        private const val REQUEST_CODE = 1
    }
}
