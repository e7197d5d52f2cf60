/*
 * Warns that the device clock is set wrong and offers two ways out: opening the system date
 * settings, or running a retry action supplied by the caller. The companion show attaches a new
 * instance to the activity's fragment manager and returns it. The caller then registers the retry
 * action on the returned fragment through setRetryCallback.
 */
package sas.sipremcol.co.utils.ui.dialogs.failServerDateValidate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import sas.sipremcol.co.feature.base.R

class FailServerDateValidateDialog : DialogFragment() {

    /**
     * Null until setRetryCallback runs; tapping Reintentar with no callback set only closes the
     * dialog.
     */
    private var retryCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_warning_orange)
            .setTitle("Advertencia")
            .setMessage("La hora del dispositivo no se encuentra configurada correctamente, debe configurar la hora")
            .setPositiveButton("Ir a ajuste") { dialog, which ->
                requireContext().startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            }
            .setNegativeButton("Reintentar") { dialog, which ->
               retryCallback?.invoke()
            }
            .create()
    }

    fun setRetryCallback(callback: () -> Unit) {
        retryCallback = callback
    }

    companion object {

        @JvmStatic
        fun show(activity: Activity, tag: String): FailServerDateValidateDialog {

            val fragment = FailServerDateValidateDialog()

            // The cast throws ClassCastException unless the activity is an AppCompatActivity. Show
            // commits without waiting, so a callback set on the returned fragment is in place
            // before a button can be tapped.
            fragment.show((activity as AppCompatActivity).supportFragmentManager, tag)

            return fragment
        }
    }
}
