/*
 * Shows a full-width dialog with three version strings and, when an adapter was supplied, a list
 * under an open-source heading. newInstance puts the three strings in the arguments bundle,
 * onCreate reads them back into fields, and onViewCreated writes them to the binding, showing
 * "0.0" for any that is missing. The adapter is not part of the arguments; it lives only in a
 * field set by setRecyclerViewAdapter, and that field decides whether the list section is shown.
 */
package sas.sipremcol.co.utils.ui.dialogs.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sas.sipremcol.co.feature.base.databinding.DialogFragmentInfoBinding

class InfoDialog : DialogFragment() {

    private var appVersion: String? = null
    private var appVersionSiprem: String? = null
    private var databaseVersion: String? = null
    /**
     * The type is star-projected so any adapter type can be passed; null means the open-source
     * heading and list are hidden.
     */
    private var recyclerAdapter: RecyclerView.Adapter<*>? = null

    private var _binding: DialogFragmentInfoBinding? = null
    private val binding get() = _binding!!

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the dialog is built with its constructor instead of newInstance;
        // the fields then stay null and the defaults are shown.
        arguments?.let {
            appVersion = it.getString(ARG_APP_VERSION)
            appVersionSiprem = it.getString(ARG_APP_VERSION_SIPREM)
            databaseVersion = it.getString(ARG_DB_VERSION)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = DialogFragmentInfoBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // For example, if the bundle lacks ARG_APP_VERSION, getString returns null and the
            // Elvis fallback shows "0.0".
            binding.textViewAppVersion.text = appVersion ?: DEFAULT_VERSION
            binding.textViewAppVersionSiprem.text = appVersionSiprem ?: DEFAULT_VERSION
            binding.textViewDatabaseVersion.text = databaseVersion ?: DEFAULT_VERSION

            // The heading and the list are switched together, so the heading never appears without
            // its list.
            if(recyclerAdapter != null) {
                binding.textViewOpenSource.visibility = View.VISIBLE
                binding.recyclerViewOpenSource.visibility = View.VISIBLE
                binding.recyclerViewOpenSource.run {
                    // A RecyclerView shows nothing without a layout manager; the default
                    // LinearLayoutManager lays the items out vertically.
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = recyclerAdapter
                }
            }else {
                binding.textViewOpenSource.visibility = View.GONE
                binding.recyclerViewOpenSource.visibility = View.GONE
            }
        } catch (ex: Exception) { ex.printStackTrace() }
    }

    /**
     * The field is read only once, in onViewCreated, so this must be called before the view is
     * created. Setting it afterwards changes the field but not the list already built.
     */
    fun setRecyclerViewAdapter(recyclerAdapter: RecyclerView.Adapter<*>) {
        this.recyclerAdapter = recyclerAdapter
    }

    companion object {

        private const val DEFAULT_VERSION: String = "0.0"
        /**
         * These keys only have to match between newInstance and onCreate; their text is not used
         * anywhere else.
         */
        private const val ARG_APP_VERSION = "arg_app_version_"
        private const val ARG_APP_VERSION_SIPREM = "arg_app_version_siprem"
        private const val ARG_DB_VERSION = "arg_db_version_"

        @JvmStatic
        fun newInstance(
            appVersion: String = DEFAULT_VERSION,
            appVersionSiprem: String = DEFAULT_VERSION,
            databaseVersion: String = DEFAULT_VERSION
        ) = InfoDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_APP_VERSION, appVersion)
                putString(ARG_APP_VERSION_SIPREM, appVersionSiprem)
                putString(ARG_DB_VERSION, databaseVersion)
            }
        }
    }
}
