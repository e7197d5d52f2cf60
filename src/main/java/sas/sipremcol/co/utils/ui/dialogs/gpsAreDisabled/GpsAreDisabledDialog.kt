/*
 * Shows an alert saying location (GPS) is off. Its positive button opens the system location
 * settings screen, and its negative button only closes the alert. The show helper creates the
 * dialog and adds it at once through the host activity's support fragment manager, while
 * newInstance returns an unshown instance with an empty argument bundle.
 */
package sas.sipremcol.co.utils.ui.dialogs.gpsAreDisabled

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import sas.sipremcol.co.feature.base.R

class GpsAreDisabledDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_warning_orange)
            .setTitle(DEFAULT_TITLE_TEXT)
            .setMessage(DEFAULT_BODY_TEXT)
            .setPositiveButton("Activar"){ _, _ ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The settings screen is started from the host activity, and the AlertDialog
                // closes itself after the click.
                requireActivity().startActivity(intent)
            }
            .setNegativeButton("cancelar",null)
            .create()
    }

    companion object {

        private const val DEFAULT_TITLE_TEXT = "El GPS se encuentra desactivado"
        private const val DEFAULT_BODY_TEXT = "Como requisito para el uso del aplicativo Siprem es " +
                "necesario de mantener encendido el GPS durante la ejecución del aplicativo."

        @JvmStatic
        fun show(activity: Activity, tag: String) =
            GpsAreDisabledDialog().apply {
                // The activity passed in must be an AppCompatActivity, otherwise this cast throws
                // ClassCastException before anything is shown.
                show((activity as AppCompatActivity).supportFragmentManager, tag)
            }

        @JvmStatic
        fun newInstance() = GpsAreDisabledDialog().apply { arguments = Bundle() }
    }
}
