/*
 * Displays a full-width support-contact dialog listing one email, two phone numbers and two
 * WhatsApp numbers, all taken from companion constants. The view is inflated through view binding
 * in onCreateView and then filled and wired in onViewCreated. Tapping the email row copies the
 * address to the clipboard, a phone row opens the dialer with that number filled in, and a
 * WhatsApp row opens a chat link only when the com.whatsapp package is installed. All of
 * onViewCreated sits in one try block, so an exception there is printed and the rest of the setup
 * is skipped.
 */
package sas.sipremcol.co.utils.ui.dialogs.help

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import sas.sipremcol.co.feature.base.databinding.DialogFragmentHelpBinding

class HelpDialog : DialogFragment() {

    private var _binding: DialogFragmentHelpBinding? = null
    /**
     * Non-null accessor for _binding; it throws NullPointerException if read before onCreateView
     * has assigned the binding.
     */
    private val binding get() = _binding!!

    override fun onStart() {
        super.onStart()
        // This is done in onStart because the dialog window exists by then; the width fills the
        // screen and the height follows the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = DialogFragmentHelpBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            binding.apply {
                textViewEmail.text = DEFAULT_EMAIL
                textViewPhone1.text = DEFAULT_PHONE_1
                textViewPhone2.text = DEFAULT_PHONE_2
                textViewWhatsapp1.text = DEFAULT_WHATSAPP_1
                textViewWhatsapp2.text = DEFAULT_WHATSAPP_2
            }

            binding.linearLayoutEmail.setOnClickListener {
                val clipboard: ClipboardManager = requireContext().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The first argument is only the clip's description label; the text actually
                // copied is the email constant.
                val clip: ClipData = ClipData.newPlainText("Siprem Email de soporte", DEFAULT_EMAIL)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "Correo electrónico copiado", Toast.LENGTH_SHORT).show()
            }

            binding.linearLayoutPhone.setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the tel: URI prefilled but does not place the
                // call, so no call permission is involved.
                intent.data = Uri.parse("tel:$DEFAULT_PHONE_1")
                requireContext().startActivity(intent)
            }

            binding.linearLayoutWhatsapp.setOnClickListener {
                try {
                    // getPackageInfo throws NameNotFoundException when com.whatsapp is not
                    // installed, which skips the link and jumps to the catch block. The call
                    // therefore serves only as an installation check.
                    requireContext().packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The link is a plain https URI, so the system picks which installed app or
                    // browser handles it.
                    intent.data = Uri.parse("https://api.whatsapp.com/send?phone=$DEFAULT_WHATSAPP_1")
                    requireContext().startActivity(intent)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Número de Whatsapp copiado", Toast.LENGTH_SHORT).show()
                }
            }

            binding.linearLayoutPhone2.setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$DEFAULT_PHONE_2")
                requireContext().startActivity(intent)
            }

            binding.linearLayoutWhatsapp2.setOnClickListener {
                try {
                    // This is the same installation check as the first WhatsApp row, but the link
                    // below uses the second number.
                    requireContext().packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://api.whatsapp.com/send?phone=$DEFAULT_WHATSAPP_2")
                    requireContext().startActivity(intent)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Número de Whatsapp copiado", Toast.LENGTH_SHORT).show()
                }
            }

        } catch (ex: Exception) { ex.printStackTrace() }

    }

    companion object {

        private const val DEFAULT_EMAIL = "soporte@support.example"
        private const val DEFAULT_PHONE_1 = "+57 300 0000001"
        private const val DEFAULT_PHONE_2 = "+57 300 0000002"
        private const val DEFAULT_WHATSAPP_1 = "+57 300 0000001"
        private const val DEFAULT_WHATSAPP_2 = "+57 300 0000002"

        @JvmStatic
        fun newInstance() = HelpDialog().apply { arguments = Bundle() }
    }
}
