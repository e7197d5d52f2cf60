/*
 * Builds an alert dialog warning that mobile data is off, with a positive button that opens the
 * system data roaming settings screen and a negative button that only closes it. The fragment
 * manager creates the dialog through onCreateDialog. Callers either use show, which creates and
 * displays the fragment in one step, or get an instance from newInstance and show it themselves.
 */
package sas.sipremcol.co.utils.ui.dialogs.mobileDataAreDisabled

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import sas.sipremcol.co.feature.base.R

class MobileDataAreDisabledDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_warning_orange)
            .setTitle(DEFAULT_TITLE_TEXT)
            .setMessage(DEFAULT_BODY_TEXT)
            .setPositiveButton(
                "Activar"
            ){ _, _ ->
                val intent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
                // requireActivity throws if the fragment is no longer attached when the button is
                // pressed.
                requireActivity().startActivity(intent)
            }
            .setNegativeButton("cancelar", null)
            .create()
    }

    companion object {
        private const val DEFAULT_TITLE_TEXT = "Los Datos Móbiles se encuentran desactivados"
        private const val DEFAULT_BODY_TEXT = "Para garantizar una correcta sincronización y funcionamiento del aplicativo, se deben mantener activos durante todo el tiempo que el aplicativo se esté ejecutando."

        @JvmStatic
        fun newInstance(): MobileDataAreDisabledDialog {
            return MobileDataAreDisabledDialog().apply { arguments = Bundle() }
        }

        @JvmStatic
        fun show(activity: Activity, tag: String): MobileDataAreDisabledDialog {
            val fragment = MobileDataAreDisabledDialog()
            // The activity must be an AppCompatActivity, since any other Activity makes this cast
            // throw ClassCastException.
            fragment.show((activity as AppCompatActivity).supportFragmentManager, tag)
            return fragment
        }
    }
}
