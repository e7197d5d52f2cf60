package sas.sipremcol.co.utils.util

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionsUtils {

    private const val REQUEST_CODE = 100

    /** Asks the user for one runtime permission; the answer goes to the activity. */
    fun grantPermission(activity: Activity, permission: String) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
    }
}
