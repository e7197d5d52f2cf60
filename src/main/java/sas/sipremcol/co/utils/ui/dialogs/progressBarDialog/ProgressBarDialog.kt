/*
 * Shows a full-width progress dialog whose title, message and cancellable flag travel in the
 * arguments bundle. newInstance packs these values, and onCreate reads them back into fields.
 * onCreateView inflates the layout and applies the cancellable flag, then onViewCreated copies the
 * texts into the views. The view binding exists only between onCreateView and onDestroyView.
 */
package sas.sipremcol.co.utils.ui.dialogs.progressBarDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import sas.sipremcol.co.feature.base.databinding.DialogProgressBarBinding

class ProgressBarDialog : DialogFragment() {
    private var _binding: DialogProgressBarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * there.
     */
    private val binding: DialogProgressBarBinding get() = _binding!!
    private var cancellable: Boolean = false
    private var title: String = "Nothing here"
    private var content: String = "Nothing here"

    override fun onStart() {
        super.onStart()
        // Runs in onStart, after the dialog and its window exist, so the width fills the screen
        // and the height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_TITLE)?.let { argTitle -> title = argTitle }
            it.getString(ARG_CONTENT)?.let { argContent -> content = argContent }
            // A missing key yields false, so a dialog created without arguments cannot be
            // cancelled by the user.
            cancellable = it.getBoolean(ARG_CANCELLABLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        _binding = DialogProgressBarBinding.inflate(inflater, container, false)
        dialog?.setCancelable(cancellable)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textTitle.text = title
        binding.textContent.text = content
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no view references once its view is destroyed.
        _binding = null
    }

    companion object {
        private const val ARG_TITLE = "arg_title_"
        private const val ARG_CONTENT = "arg_content_"
        private const val ARG_CANCELLABLE = "arg_cancellable_"

        @JvmStatic
        fun newInstance(title: String, content: String, cancellable: Boolean = false): ProgressBarDialog =
            ProgressBarDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_CONTENT, content)
                    putBoolean(ARG_CANCELLABLE, cancellable)
                }
            }
    }

}
