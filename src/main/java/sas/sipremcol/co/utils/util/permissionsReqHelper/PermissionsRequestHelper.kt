/*
 * Runs the runtime-permission flow for an activity and reports each outcome through
 * PermissionsRequestActions. validatePermission first asks PermissionsUtils for the given
 * permissions. Once those are held on Android Q or later, it asks for background location, either
 * directly or through a dialog that leads to the app settings screen. The activity must forward
 * its permission results to validateRequestPermissionResult. The activity must be an
 * AppCompatActivity, and the helper must be built before that activity reaches STARTED, because
 * the init block registers an activity-result launcher.
 */
package sas.sipremcol.co.utils.util.permissionsReqHelper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import sas.sipremcol.co.mar.core_domain.util.permissionsRequestHelper.AccessBackgroundPermissionDialog
import sas.sipremcol.co.mar.core_domain.util.permissionsRequestHelper.PermissionsRequestActions
import sas.sipremcol.co.utils.util.PermissionsUtils

class PermissionsRequestHelper(
    private val activity: Activity,
    private val permissionsRequestActions: PermissionsRequestActions
) {

    /**
     * Opens this app's details screen in system settings; its callback completes the flow only
     * when background location has been granted there.
     */
    private var permissionBackgroundRequest: ActivityResultLauncher<Intent>

    init {
        // registerForActivityResult throws when called after the activity is started, so this must
        // run during construction.
        permissionBackgroundRequest = (activity as AppCompatActivity)
            .registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
                // The settings screen always returns RESULT_CANCELED, so the permission it was
                // opened for is checked instead; while it is still denied no callback is called.
                when (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    PackageManager.PERMISSION_GRANTED -> {
                        permissionsRequestActions.onCompleteRequest()
                    }
                }
            }
    }

    private fun showDialogToRequestAccessBackgroundLocation() {
        val ctx = (activity as AppCompatActivity)
        val packageName = activity.packageName

        val fm = ctx.supportFragmentManager

        // Looking up the tag keeps repeated calls from stacking a second dialog while one is
        // already shown.
        if (fm.findFragmentByTag(DIALOG_REQUEST_TAG) == null) {
            // The lambda given to the dialog launches the settings screen for this package.
            val dialog = AccessBackgroundPermissionDialog {
                permissionBackgroundRequest.launch(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    )
                )
            }
            dialog.isCancelable = false
            ctx.setFinishOnTouchOutside(false)
            dialog.show(fm, DIALOG_REQUEST_TAG)
        }
    }

    fun validatePermission(permissions: List<String>, permissionsName: Array<String>) {
        if (!PermissionsUtils.areAllPermission((activity as AppCompatActivity), permissions)) {
            PermissionsUtils.grantAllPermissions(
                activity,
                permissions,
                permissionsName
            )
            // onRequesting is called right after the grant call, before any result is known.
            permissionsRequestActions.onRequesting()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // When a rationale is due, the dialog explains and routes the user to settings
                // instead of showing the system prompt.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    showDialogToRequestAccessBackgroundLocation()
                } else {
                    activity.requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                        INTENT_REQUEST_LOCATION_BACKGROUND
                    )
                }
            } else {
                permissionsRequestActions.onCompleteRequest()
            }
        } else {
            permissionsRequestActions.onCompleteRequest()
        }
    }

    fun validateRequestPermissionResult(requestCode: Int, grantResults: IntArray) {
        val permissionsDenied = grantResults.contains(PackageManager.PERMISSION_DENIED)

        when (requestCode) {
            INTENT_REQUEST_LOCATION_BACKGROUND -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On denial, a toast is shown and settings are opened; completion then comes
                    // only from the launcher callback in init.
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionsRequestActions.onCompleteRequest()
                    } else {
                        Toast.makeText(activity, "Todos los permisos son obligatorios", Toast.LENGTH_SHORT).show()
                        permissionBackgroundRequest.launch(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.packageName, null)
                            )
                        )
                    }
                }
            }

            INTENT_REQUEST_PERMISSIONS -> {
                // Results under this code report failure whatever grantResults holds.
                permissionsRequestActions.onFailure()
            }

            else -> {
                // An empty grantResults means the request was interrupted, so it fails too.
                if (permissionsDenied || grantResults.isEmpty()) {
                    Toast.makeText(activity, "Todos los permisos solicitados son obligatorios", Toast.LENGTH_LONG).show()
                    permissionsRequestActions.onFailure()
                } else {
                    // Reached only when every entry in grantResults is PERMISSION_GRANTED.
                    permissionsRequestActions.onCompleteRequest()
                }
            }

        }
    }

    /**
     * The tag identifies the background-location dialog in the fragment manager, and the two codes
     * route results in validateRequestPermissionResult.
     */
    companion object {
        const val DIALOG_REQUEST_TAG = "PERMISSION_D"
        const val INTENT_REQUEST_PERMISSIONS = 0x1d2
        const val INTENT_REQUEST_LOCATION_BACKGROUND = 0x1875D
    }

}
