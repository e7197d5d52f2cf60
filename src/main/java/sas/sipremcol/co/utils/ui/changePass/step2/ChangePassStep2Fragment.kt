/*
 * Collects a new password twice and sends it to a Retrofit service built from the URL argument,
 * together with the user name stored under "pass_user" in the "change_password" shared
 * preferences. onViewCreated runs setup in a fixed order: preferences and progress dialog first,
 * then view lookups, then the click listener. If setup throws, a toast is shown and the host
 * activity is finished. A click that passes validation runs the request in the view's lifecycle
 * scope, and the newApi flag picks the endpoint. An "ok_pass" reply clears the stored user and
 * code.
 */
package sas.sipremcol.co.utils.ui.changePass.step2

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.FragmentChangePassStep2Binding
import sas.sipremcol.co.utils.data.remote.service.ChangePassService
import sas.sipremcol.co.utils.data.retrofit.ApiResult
import sas.sipremcol.co.utils.util.RetrofitUtils

/**
 * Use the [ChangePassStep2Fragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ChangePassStep2Fragment : Fragment() {

    /**
     * Falls back to an empty string when the URL argument is absent; read only when the button is
     * clicked, to build the service.
     */
    private var url: String = ""
    /**
     * Read on each click rather than once, so a change after onCreate still decides which service
     * method is called.
     */
    var newApi: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The keys match those written by newInstance; missing values keep the defaults of ""
            // and false.
            url = it.getString(URL_KEY) ?: ""
            newApi = it.getBoolean(ARG_NEW_API, false)
        }
    }

    //Binding
    private var _binding: FragmentChangePassStep2Binding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        _binding = FragmentChangePassStep2Binding.inflate(inflater, container, false)
        return binding.root
    }

    //shared preferences
    private lateinit var sharedPreferences: SharedPreferences

    //Dialogs
    private lateinit var progressDialog: ProgressDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters because instanceListeners uses sharedPreferences, progressDialog and the
        // views found in instanceObjects. Touching any of these lateinit fields before assignment
        // would throw, which lands in the catch below.
        try {
            initializeBaseInformation()
            instanceObjects()
            instanceListeners()
            loadInformation()
        } catch (error: Exception) {
            error.printStackTrace()
            Toast.makeText(
                requireContext(),
                "Hubo un problema al procesar la información",
                Toast.LENGTH_SHORT
            ).show()
            // Ends the whole host activity, not just this fragment.
            requireActivity().finish()

        }
    }

    private fun initializeBaseInformation() {
        sharedPreferences =
            requireActivity().getSharedPreferences("change_password", Context.MODE_PRIVATE)
        progressDialog = ProgressDialog(requireContext())
        // The user cannot dismiss the dialog; it closes only in one of the three result branches
        // below.
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Procesando información, espere un momento por favor...")
    }


    //Components
    private lateinit var textInputPassword: TextInputEditText
    private lateinit var textInputPasswordRepeat: TextInputEditText
    private lateinit var materialButtonFinish: MaterialButton

    @SuppressLint("SetTextI18n")
    private fun instanceObjects() {
        // Views are looked up by id on the inflated root, even though a binding for the same
        // layout exists.
        textInputPassword = requireView().findViewById(R.id.textInputEditText_password)
        textInputPasswordRepeat = requireView().findViewById(R.id.textInputEditText_passwordRepeat)
        materialButtonFinish = requireView().findViewById(R.id.materialButton_finish)

    }

    private fun instanceListeners() {

        materialButtonFinish.setOnClickListener{
            if (validate()){

                progressDialog.show()
                // One toast is created before the request starts; each outcome sets its own text
                // on it and shows it.
                val toasty = Toast.makeText(requireContext(), "", Toast.LENGTH_LONG)
                val service = RetrofitUtils.retrofit(url).create(
                    ChangePassService::class.java
                )
                // Yields "" when the key is missing, so the request is still sent with an empty
                // user.
                val currentUser = sharedPreferences.getString("pass_user", "")
                // Either field would do here, because validate has already required both to be
                // equal.
                val repeatPassword = textInputPasswordRepeat.text.toString()
                // The request runs off the main thread, so the progress dialog shows meanwhile.
                viewLifecycleOwner.lifecycleScope.launch {
                    val response = if (newApi) {
                        service.changePassNew(currentUser, repeatPassword)
                    } else {
                        service.changePass(
                            action = "newPass",
                            user = currentUser,
                            newPasswd = repeatPassword,
                        )
                    }

                    when (response) {

                        is ApiResult.Success -> {
                            progressDialog.dismiss()
                            // Only the exact message "ok_pass" counts as success; any other
                            // message, or null data, takes the else branch.
                            if (response.data?.message == "ok_pass") {
                                toasty.setText("Cambios realizados correctamente")
                                toasty.show()
                                // Both keys are reset to "" rather than removed; apply writes them
                                // in the background.
                                sharedPreferences.edit()
                                    .putString("pass_user", "")
                                    .putString("pass_code", "")
                                    .apply()

                            } else {
                                toasty.setText("Ocurrió un inconveniente, intente de nuevo mas tarde")
                                toasty.show()
                            }
                        }
                        is ApiResult.Failure -> {
                            progressDialog.dismiss()
                            // The failure body's message is appended to the text; a null body or
                            // message shows up as "null".
                            toasty.setText("Ocurrió un inconveniente, intentelo nuevamente : ${response.data?.message}")
                            toasty.show()
                        }
                        is ApiResult.Error -> {
                            progressDialog.dismiss()
                            response.t.printStackTrace()
                            toasty.setText("Ocurrió un inconveniente, intente de nuevo mas tarde")
                            toasty.show()

                        }
                    }
                }
            }
        }
    }

    private fun validate(): Boolean {
        // For example, an empty first field gets an inline error and focus, and validation stops
        // here without checking the match.
        if (textInputPassword.text!!.isEmpty()){
            textInputPassword.error = "este campo es obligatorio"
            textInputPassword.requestFocus()
            return false
        }
        // If the first field is "abc" and the second is "abd", a toast is shown and validation
        // fails.
        if (textInputPasswordRepeat.text?.toString() != textInputPassword.text?.toString()) {
            Toast.makeText(requireContext(), "Las contraseñas no coinciden", Toast.LENGTH_SHORT)
                .show()
            return false
        }
        // At this point the field is known to be non-empty, so this always returns true.
        return !textInputPassword.text!!.isEmpty()

    }

    /**
     * Empty; it is called last in onViewCreated's setup sequence.
     */
    private fun loadInformation() {


    }


    companion object{

        private const val URL_KEY = "arg_url"
        private const val ARG_NEW_API = "arg_new_api"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the parameter.
         *
         * @param url The endpoint used for this fragment
         * @return A new instance of [ChangePassStep2Fragment].
         */
        @JvmStatic
        fun newInstance(url: String, newApi: Boolean = false) =
            ChangePassStep2Fragment().apply {
                // Storing both values in the arguments bundle lets onCreate read them back,
                // including after the fragment is recreated.
                arguments = Bundle().apply {
                    putString(URL_KEY, url)
                    putBoolean(ARG_NEW_API, newApi)
                }
            }
    }
}
