/*
 * Shows a full-width dialog with a fixed restore-data layout, whose only setting is whether the
 * user can cancel it. newInstance stores the flag in the arguments, onCreate reads it, and
 * onCreateView applies it to the dialog after inflating.
 */
package sas.sipremcol.co.utils.ui.dialogs.restoringData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import sas.sipremcol.co.feature.base.databinding.DialogFragmentRestoreDataBinding

class RestoringDataDialog : DialogFragment() {
    private var cancellable: Boolean = false

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getBoolean gives false when the key is absent, so the dialog is non-cancellable by
            // default.
            cancellable = it.getBoolean(ARG_CANCELLABLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        // The binding stays local and only its root is returned, so no view reference outlives
        // onCreateView.
        val binding = DialogFragmentRestoreDataBinding.inflate(inflater, container, false)
        dialog?.setCancelable(cancellable)
        return binding.root
    }

    companion object {
        private const val ARG_CANCELLABLE = "arg_cancellable_"

        @JvmStatic
        fun newInstance(cancellable: Boolean = false): RestoringDataDialog =
            RestoringDataDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_CANCELLABLE, cancellable)
                }
            }
    }

}
