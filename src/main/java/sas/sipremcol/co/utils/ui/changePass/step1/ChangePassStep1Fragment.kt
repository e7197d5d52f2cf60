/*
 * Runs the first step of a password change, in which the user gives a username and phone, asks the
 * server for a code, then confirms it. The fragment checks the code against the one the server
 * returned, whether the user types it or it arrives by local broadcast. onViewCreated wires
 * everything in a fixed order: preferences, dialog, receiver and resend timer are built first,
 * then the code field and continue button are locked, then the click listeners are attached. An
 * "ok" reply stores the code, locks the identity fields, unlocks the code entry and starts a
 * 60-second resend lock. A matching code broadcasts the move to step two and saves the username in
 * the "change_password" preferences.
 */
package sas.sipremcol.co.utils.ui.changePass.step1

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.FragmentChangePassStep1Binding
import sas.sipremcol.co.utils.data.remote.service.ChangePassService
import sas.sipremcol.co.utils.data.retrofit.ApiResult
import sas.sipremcol.co.utils.util.RetrofitUtils

/**
 * Built through newInstance so that url and newApi travel in the arguments bundle.
 */
class ChangePassStep1Fragment : Fragment() {

    /**
     * Set in onCreateView; the binding getter throws if read before that, so every helper below
     * must run only after the view exists.
     */
    private var _binding: FragmentChangePassStep1Binding? = null
    private val binding get() = _binding!!

    /**
     * Base URL passed to RetrofitUtils.retrofit on each resend click; stays empty when no argument
     * was given.
     */
    private var url: String = ""
    /**
     * Gates the resend listener, which acts only while this equals 1; nothing in this class
     * assigns it.
     */
    private var step: Int = 1
    /**
     * Chooses requestCodeNew over requestCode; onCreate overwrites it from the arguments when they
     * exist.
     */
    var newApi = false

    /**
     * Code from the server's "ok" reply; it stays null until then, so no typed text can match
     * before a request succeeds.
     */
    private var code: String? = null
    /**
     * Created in initializeBaseInformation, started after an "ok" reply and cancelled once the
     * code matches.
     */
    private var counter: CountDownTimer? = null
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var localBroadcastReceiver: LocalBroadcastReceiver
    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields keep their defaults: an empty url and the old API.
        arguments?.let {
            url = it.getString(ARG_URL) ?: ""
            newApi = it.getBoolean(ARG_NEW_API, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChangePassStep1Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any exception during setup shows a toast and closes the host activity rather than
        // leaving a half-wired screen.
        try {

            initializeBaseInformation()
            instanceObjects()
            instanceListeners()
            loadInformation()

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), "Hubo un problema al procesar la información", Toast.LENGTH_SHORT).show()
            requireActivity().finish()
        }

    }

    private fun initializeBaseInformation() {

        // The same file the continue handler writes pass_user to and the receiver reads pass_code
        // from.
        sharedPreferences = requireActivity().getSharedPreferences("change_password", Context.MODE_PRIVATE)
        localBroadcastReceiver = LocalBroadcastReceiver()
        // Not cancelable, so the user cannot close it mid-request; every branch of the result
        // handler dismisses it.
        progressDialog = ProgressDialog(requireContext()).apply {
            setCancelable(false)
        }
        progressDialog.setMessage("Procesando información, espere un momento por favor...")
        instanceBroadcast()
        // Counts 60 seconds in one-second ticks; with 45,000 ms left the button reads "Reenviar
        // Código (45)".
        counter = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.materialButtonResend.text = "Reenviar Código (${millisUntilFinished/1000})"
            }
            // The isDestroyed check and the catch keep a timer that finishes after the activity is
            // gone from restyling its views.
            override fun onFinish() {
                try {
                    if(!requireActivity().isDestroyed) {
                        binding.materialButtonResend.setStrokeColorResource(R.color.colorSipremBlue)
                        binding.materialButtonResend.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorSipremBlue
                            )
                        )
                        binding.materialButtonResend.isEnabled = true
                        binding.materialButtonResend.text = "Reenviar Código"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    private fun instanceObjects() {

        // The code field and continue button start locked; only an "ok" reply unlocks them.
        binding.textInputEditTextCodigo.isEnabled = false
        binding.textInputEditTextCodigo.setBackgroundResource(R.color.colorBackgroundLight)
        binding.materialButtonContinue.isEnabled = false

    }

    private fun instanceListeners() {

        // The same button sends the first request and, once the timer ends, the resend; validate
        // must pass first.
        binding.materialButtonResend.setOnClickListener {
            if (step == 1 && validate()) {
                progressDialog.show()
                // One toast is built up front and its text set per outcome, so each branch shows a
                // single message.
                val toast = Toast.makeText(requireContext(), "", Toast.LENGTH_LONG)
                val retrofit = RetrofitUtils.retrofit(url)
                val service = retrofit.create(ChangePassService::class.java)
                val username = binding.textInputEditTextUsuario.text.toString()
                val phone = binding.textInputEditTextTelefono.text.toString()

                // The request runs off the main thread, so the progress dialog shows meanwhile.
                viewLifecycleOwner.lifecycleScope.launch {
                    // Both calls take the same username and phone and return an ApiResult handled
                    // by the same branches.
                    val result = if (newApi)
                        service.requestCodeNew(username, phone)
                    else
                        service.requestCode(username, phone)
                    when (result) {
                        is ApiResult.Success -> {
                            progressDialog.dismiss()
                            // A missing body or message becomes an empty string and falls to the
                            // else branch.
                            val response = result.data?.message ?: ""
                            when (response) {
                                "ok" -> {
                                    code = result.data?.code.toString()
                                    binding.textInputEditTextUsuario.isEnabled = false
                                    binding.textInputEditTextUsuario.setBackgroundResource(R.color.colorBackgroundLight)
                                    binding.textInputEditTextTelefono.isEnabled = false
                                    binding.textInputEditTextTelefono.setBackgroundResource(R.color.colorBackgroundLight)
                                    binding.textInputEditTextCodigo.isEnabled = true
                                    binding.textInputEditTextCodigo.setBackgroundResource(android.R.color.white)
                                    binding.materialButtonResend.setStrokeColorResource(R.color.colorBackgroundGrayDark)
                                    binding.materialButtonResend.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBackgroundGrayDark))
                                    binding.materialButtonResend.isEnabled = false
                                    // Starts the 60-second lock; onFinish re-enables the resend
                                    // button.
                                    counter?.start()
                                    binding.materialButtonContinue.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorSipremBlue))
                                    binding.materialButtonContinue.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                                    binding.materialButtonContinue.isEnabled = true
                                }
                                "fail" -> {
                                    toast.setText("Mensaje de texto no enviado intente de nuevo mas tarde")
                                    toast.show()
                                }
                                "no_match" -> {
                                    toast.setText("El usuario no se encuentra registrado en nuestra base de datos")
                                    toast.show()
                                }
                                "no_phone" -> {
                                    toast.setText("El usuario no posee registrado ningún número de teléfono.")
                                    toast.show()
                                }
                                "no_time" -> {
                                    toast.setText("El proceso de cambio de comtraseña solo puede hacerse entre las 8 A.M. y las 9 P.M.")
                                    toast.show()
                                }
                                else -> {
                                    toast.setText("Ocurrió un inconveniente, intente de nuevo mas tarde")
                                    toast.show()
                                }
                            }
                        }

                        is ApiResult.Failure -> {
                            // A Failure carries a response body; its message is appended to the
                            // toast and prints as "null" when absent.
                            progressDialog.dismiss()
                            toast.setText("Ocurrió un inconveniente, intente de nuevo mas tarde: ${result.data?.message}")
                            toast.show()
                        }
                        is ApiResult.Error -> {
                            // An Error holds a throwable rather than a response; its trace is
                            // logged and its message shown.
                            progressDialog.dismiss()
                            result.t.printStackTrace()
                            toast.setText("Ocurrió un inconveniente, intente de nuevo mas tarde: ${result.t.message}")
                            toast.show()
                        }
                    }
                }
            }
        }

        binding.materialButtonContinue.setOnClickListener {
            // The check is local and synchronous, so the dialog is dismissed on both paths before
            // any toast appears.
            progressDialog.show()
            if (validateCode()) {
                progressDialog.dismiss()
                // Plain string equality: a stored "1234" and a typed "1234" pass, while anything
                // else, including a null stored code, shows the error toast.
                if (code == binding.textInputEditTextCodigo.text.toString()) {
                    Toast.makeText(requireContext(), "Código correcto", Toast.LENGTH_SHORT).show()
                    // The host listens for this action to switch to step two.
                    val intent = Intent("sas.sipremcol.co.sol.CHANGE_TO_STEP_2")
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                    // Saves the username for the next step; the timer is cancelled so onFinish
                    // does not re-enable resend after the step is left.
                    sharedPreferences.edit()
                        ?.putString("pass_user", binding.textInputEditTextUsuario.text?.toString())?.apply()
                    counter?.cancel()
                } else
                    Toast.makeText(requireContext(), "El código ingresado es incorrecto", Toast.LENGTH_SHORT).show()
            } else
                progressDialog.dismiss()
        }

    }

    private fun loadInformation() {}

    private fun validate(): Boolean {
        // Checks run in order and stop at the first empty field, which gets the error and focus;
        // the phone field is only checked once the username is filled.
        if (binding.textInputEditTextUsuario.text!!.isEmpty()) {
            binding.textInputEditTextUsuario.error = "Este campo es obligatorio"
            binding.textInputEditTextUsuario.requestFocus()
            return false
        }
        if (binding.textInputEditTextTelefono.text!!.isEmpty()) {
            binding.textInputEditTextTelefono.error = "Este campo es obligatorio"
            binding.textInputEditTextTelefono.requestFocus()
            return false
        }
        return true
    }

    private fun validateCode(): Boolean {
        // An empty code stops the continue handler before any comparison.
        if (binding.textInputEditTextCodigo.text!!.isEmpty()) {
            binding.textInputEditTextCodigo.error = "Debe ingresar el código"
            binding.textInputEditTextCodigo.requestFocus()
            return false
        }
        return true
    }

    // Fills in the code stored on SMS arrival and submits it
    private inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            run {
                // Only CODE_SMS_RECEIVED is acted on; any other action is ignored.
                when (intent?.action) {
                    "sas.sipremcol.co.sol.CODE_SMS_RECEIVED" -> {
                        // pass_code defaults to empty, and performClick runs the same handler as a
                        // tap, so an empty value stops at validateCode.
                        binding.textInputEditTextCodigo.setText(sharedPreferences.getString("pass_code", ""))
                        binding.materialButtonContinue.performClick()
                    }
                }
            }
        }
    }

    private fun instanceBroadcast() {
        val filter = IntentFilter()
        filter.addAction("sas.sipremcol.co.sol.CODE_SMS_RECEIVED")
        // Replaces the receiver created in initializeBaseInformation before registering it, so
        // this instance is the one onDestroy unregisters.
        localBroadcastReceiver = LocalBroadcastReceiver()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(localBroadcastReceiver, filter)
    }

    /**
     * Unregisters on fragment destruction so later broadcasts no longer reach this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(localBroadcastReceiver)
    }

    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_NEW_API = "arg_new_api"

        /**
         * Packs url and newApi into arguments, which onCreate reads back; newApi defaults to the
         * old API.
         */
        @JvmStatic
        fun newInstance(url: String, newApi: Boolean = false) =
            ChangePassStep1Fragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putBoolean(ARG_NEW_API, newApi)
                }
            }
    }
}
