/*
 * Reports that the initial validation failed and offers a single Reintentar button that runs the
 * caller's retry action. As in the date dialog, show attaches a new instance and returns it, and
 * the caller registers the retry action on it with setRetryCallback.
 */
package sas.sipremcol.co.utils.ui.dialogs.failValidate

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import sas.sipremcol.co.feature.base.R

class FailValidateDialog : DialogFragment() {

    /**
     * Stays null until setRetryCallback runs; without it the only button just dismisses the
     * dialog.
     */
    private var retryCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_warning_orange)
            .setTitle("Advertencia")
            .setMessage("Hubo un problema al momento de realizar la validación inicial.")
            .setPositiveButton("Reintentar") { dialog, which ->
                retryCallback?.invoke()
            }
            .create()
    }

    fun setRetryCallback(callback: () -> Unit) {
        retryCallback = callback
    }

    companion object {

        @JvmStatic
        fun show(activity: Activity, tag: String): FailValidateDialog {

            val fragment = FailValidateDialog()

            // Requires an AppCompatActivity, otherwise the cast throws ClassCastException.
            fragment.show((activity as AppCompatActivity).supportFragmentManager, tag)

            return fragment
        }
    }
}
