/*
 * Shows a full-screen dialog that walks through two password-change steps in a ViewPager2, where
 * each page is a fragment built from the same url and newApi arguments. Swiping is disabled, so
 * the pager starts on step 1 and moves to step 2 only when a local broadcast with
 * ACTION_CHANGE_TO_STEP_2 reaches the inner receiver. A page-change callback recolours the two
 * step chips and records the position in SELECTED_POSITION. The receiver is registered in
 * onViewCreated and unregistered in onDestroyView.
 */
package sas.sipremcol.co.utils.ui.changePass

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import java.io.IOException
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.FragmentChangePassDialogBinding
import sas.sipremcol.co.utils.ui.changePass.step1.ChangePassStep1Fragment
import sas.sipremcol.co.utils.ui.changePass.step2.ChangePassStep2Fragment

class ChangePassDialog: DialogFragment()  {

    private var _binding: FragmentChangePassDialogBinding? = null
    private val binding: FragmentChangePassDialogBinding get() = _binding!!

    private lateinit var localFragmentPager: LocalFragmentPager
    private lateinit var localBroadcastReceiver: LocalBroadcastReceiver

    /**
     * Holds the default text colour of chipStep1, read before the pager is set up so that step 2's
     * chip can return to it; the page callback dereferences it with !!.
     */
    private var chipTextDefault: Int? = null

    var url: String = ""
    private var newApi: Boolean = false

    companion object {
        private const val TAG = "D_CHANGE_PASSWD"
        const val ARG_URL = "arg_url"
        const val ARG_NEW_API = "arg_new_api"
        const val ACTION_CHANGE_TO_STEP_2 = "sas.sipremcol.co.sol.CHANGE_TO_STEP_2"
        const val ACTION_CODE_SMS_RECEIVED = "sas.sipremcol.co.sol.CODE_SMS_RECEIVED"
        const val SHARED_PREFERENCES_NAME = "change_password"
        const val SHARED_KEY_USER = "pass_user"
        const val SHARED_KEY_CODE = "pass_code"
        const val STEP_INFO = 1
        const val STEP_PASS = 2
        const val SCREENS = 2
        const val SCREEN_ITEM_STEP_1 = 0
        const val SCREEN_ITEM_STEP_2 = 1
        /**
         * Lives in the companion object, so a single value is shared by every instance of the
         * dialog and outlives each of them.
         */
        var SELECTED_POSITION = SCREEN_ITEM_STEP_1

        @JvmStatic
        fun show(activity: AppCompatActivity, url: String, newApi: Boolean = false) {
            // Returns early when a fragment with this tag is already attached, so repeated calls
            // do not stack dialogs.
            if (activity.supportFragmentManager.findFragmentByTag(TAG) != null) return
            val d = ChangePassDialog()
            val args = Bundle()
            args.putString(ARG_URL, url)
            args.putBoolean(ARG_NEW_API, newApi)
            d.arguments = args
            d.show(activity.supportFragmentManager, TAG)
        }

        @JvmStatic
        fun newInstance(url: String, newApi: Boolean = false): ChangePassDialog {
            val d = ChangePassDialog()
            val args = Bundle()
            args.putString(ARG_URL, url)
            args.putBoolean(ARG_NEW_API, newApi)
            d.arguments = args
            return d
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog window is created, for the
        // full-screen theme to apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        arguments?.let {
            it.getString(ARG_URL)?.let { u ->
                url = u
            }
            // getBoolean returns false when the key is absent, so a dialog built without this
            // argument keeps newApi false.
            it.getBoolean(ARG_NEW_API).let { n ->
                newApi = n
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangePassDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during setup shows a toast and dismisses the dialog instead of leaving it
        // half built.
        try {
            localFragmentPager = LocalFragmentPager(this)
            //Registrar BroadcastReceiver
            val intentFilter = IntentFilter()
            intentFilter.addAction(ACTION_CHANGE_TO_STEP_2)
            localBroadcastReceiver = LocalBroadcastReceiver()
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                localBroadcastReceiver, intentFilter
            )
            //Color por defecto para los textos:
            chipTextDefault = binding.chipStep1.textColors.defaultColor
            //Configurar toolbar:
            binding.toolbar.apply {
                title = "Restablecer contraseña"
                setNavigationIcon(R.drawable.ic_close_w)
                setNavigationOnClickListener {
                    dismiss()
                }
            }
            //Configuración de viewPager2:
            binding.viewPager2.apply {
                adapter = localFragmentPager
                registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        SELECTED_POSITION = position

                        // Step 1 colours only the first chip, while step 2 colours both, so the
                        // chips fill up as the user advances.
                        when (position) {
                            SCREEN_ITEM_STEP_1 -> {
                                binding.chipStep1.apply {
                                    setChipBackgroundColorResource(R.color.colorSipremBlue)
                                    setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                                }
                                binding.chipStep2.apply {
                                    setChipBackgroundColorResource(R.color.colorBackgroundLight)
                                    setTextColor(chipTextDefault!!)
                                }
                            }

                            SCREEN_ITEM_STEP_2 -> {
                                binding.chipStep1.apply {
                                    setChipBackgroundColorResource(R.color.colorSipremBlue)
                                    setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                                }
                                binding.chipStep2.apply {
                                    setChipBackgroundColorResource(R.color.colorSipremBlue)
                                    setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                                }
                            }
                        }
                    }
                })

                // With swiping disabled, the only way to reach step 2 is the broadcast handled by
                // LocalBroadcastReceiver.
                isUserInputEnabled = false
                currentItem = SELECTED_POSITION
            }
            // Whatever position was restored just above, setup leaves the pager on step 1.
            binding.viewPager2.currentItem = SCREEN_ITEM_STEP_1
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), "Hubo un problema en el proceso principal", Toast.LENGTH_LONG).show()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check covers the case where onViewCreated threw before the receiver was assigned,
        // since reading an unassigned lateinit throws.
        if (::localBroadcastReceiver.isInitialized)
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(localBroadcastReceiver)
    }

    private inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents without an action are ignored.
            val action = intent?.action ?: return
            when {
                action == ACTION_CHANGE_TO_STEP_2 -> {
                    // Changing currentItem moves the pager, which fires onPageSelected and so
                    // recolours the chips.
                    binding.viewPager2.currentItem = SCREEN_ITEM_STEP_2
                }
            }
        }
    }

    /**
     * Built with the dialog, this adapter hosts its pages in the dialog's child fragment manager and
     * lifecycle, so they go with the dialog.
     */
    inner class LocalFragmentPager(f: Fragment): FragmentStateAdapter(f) {
        private val fragments: MutableList<Fragment> = mutableListOf()

        /**
         * The page count is fixed at two, matching positions SCREEN_ITEM_STEP_1 and
         * SCREEN_ITEM_STEP_2.
         */
        override fun getItemCount(): Int = SCREENS

        /**
         * Each call creates a new fragment from the url and newApi read in onCreate, and any other
         * position throws.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            SCREEN_ITEM_STEP_1 -> ChangePassStep1Fragment.newInstance(url, newApi).also {
                fragments.add(it)
            }
            SCREEN_ITEM_STEP_2 -> ChangePassStep2Fragment.newInstance(url, newApi).also {
                fragments.add(it)
            }

            else -> throw IOException("Invalid fragment position")
        }

    }
}
