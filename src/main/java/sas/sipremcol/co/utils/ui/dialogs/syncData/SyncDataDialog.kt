/*
 * Shows the sync-data layout as a dialog that stretches to full width. newInstance stores the
 * cancellable flag in the arguments, onCreate reads it back, and onCreateView applies it to the
 * dialog.
 */
package sas.sipremcol.co.utils.ui.dialogs.syncData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import sas.sipremcol.co.feature.base.databinding.DialogFragmentSyncDataBinding

class SyncDataDialog : DialogFragment() {

    override fun onStart() {
        super.onStart()

        // The dialog takes the full width of the screen and only the height its content needs.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Stays false when the fragment has no arguments, so the dialog is not cancellable by default.
     */
    private var cancellable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cancellable = it.getBoolean(ARG_CANCELLABLE, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFragmentSyncDataBinding.inflate(inflater, container, false)
        dialog?.setCancelable(cancellable)

        return binding.root
    }

    companion object {
        private const val ARG_CANCELLABLE = "arg_cancellable_"
        @JvmStatic
        fun newInstance(cancellable: Boolean = false) =
            SyncDataDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_CANCELLABLE, cancellable)
                }
            }
    }
}
