/*
 * Tells the user a newer app version is required and either sends them to the store listing for a
 * given package or runs a caller-supplied retry action. Unlike the other two dialogs, show takes
 * the package name and retry action up front. The name travels in the fragment arguments and is
 * read back in onCreate before onCreateDialog builds the store links. The callback is kept only on
 * the instance.
 */
package sas.sipremcol.co.utils.ui.dialogs.failVersionValidate

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import sas.sipremcol.co.feature.base.R

class FailVersionValidateDialog : DialogFragment() {

    private var retryCallback: (() -> Unit)? = null
    private var packageName: String = ""

    /**
     * Runs once the dialog exists, so its window can be widened to full screen width while its
     * height follows the content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // For example, show(activity, tag, "com.example.app", retry) stores that name here,
            // and both store URIs then end in id=com.example.app.
            this.packageName = it.getString(ARG_PACKAGE_NAME, "")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_warning_orange)
            .setTitle("Advertencia")
            .setMessage("Existe una versión más reciente de la aplicación, debe actualizarla para poder continuar")
            .setPositiveButton("Actualizar") { dialog, which ->
                val urlToApp = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
                // Falls back to the web store when no market app can handle the link
                try {
                    // The market scheme opens an installed store app directly; with no handler,
                    // the catch below opens the web listing instead.
                    requireContext().startActivity(urlToApp)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    requireContext().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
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

        /**
         * Bundle key shared by show, which writes it, and onCreate, which reads it.
         */
        private const val ARG_PACKAGE_NAME = "arg_package_name_"

        @JvmStatic
        fun show(
            activity: Activity,
            tag: String,
            packageName: String,
            retryCallback: () -> Unit
        ): FailVersionValidateDialog {

            val fragment = FailVersionValidateDialog()

            // Wraps the given lambda; it lives only in this instance's field, not in the arguments
            // bundle.
            fragment.setRetryCallback { retryCallback.invoke() }

            val bundle = Bundle().apply {
                putString(ARG_PACKAGE_NAME, packageName)
            }

            fragment.arguments = bundle
            // Requires an AppCompatActivity for the cast. The arguments are set before show so
            // that onCreate can read the package name.
            fragment.show((activity as AppCompatActivity).supportFragmentManager, tag)

            return fragment
        }
    }
}
