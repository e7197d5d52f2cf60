/*
 * Shows a full-screen dialog where the user picks a paired Bluetooth device and a printer model,
 * then sends either a built-in test page or the caller's own print job to it. The device list and
 * Bluetooth state come from the view model's LiveData, which is observed while the binding is
 * built. Connection and print progress come back as UI events, and these switch the screen between
 * the button card and the loading card. setupBinding registers a receiver for connection
 * broadcasts and wires the buttons, then starts the view model once the connect permission is
 * held. Results reach the caller through the onRawPrint, onPrintComplete and onPrintError
 * callbacks.
 */
package sas.sipremcol.co.utils.btPrintManager

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.FragmentBtPrintManagerDialogBinding
import sas.sipremcol.co.utils.btPrintManager.adapters.DeviceAdapter
import sas.sipremcol.co.utils.btPrintManager.printer.Printer
import sas.sipremcol.co.utils.btPrintManager.printer.PrinterProtocol
import sas.sipremcol.co.utils.btPrintManager.selectPrinter.SelectPrinterDialog
import sas.sipremcol.co.utils.btPrintManager.utils.ESC_POS.EscPrintUtils
import sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL.ZebraCPCLPrintUtils
import sas.sipremcol.co.utils.btPrintManager.viewModel.BtPMViewModel
import sas.sipremcol.co.utils.btPrintManager.viewModel.BtPMViewModelImpl
import sas.sipremcol.co.utils.ui.BaseDialogFragment
import sas.sipremcol.co.utils.ui.viewModel.UiEvents
import sas.sipremcol.co.utils.util.PermissionsUtils

/**
 * printers feeds the model selector. onRawPrint is handed to the view model when Imprimir is
 * pressed and writes the real job. onPrintError receives the same text the Snackbar shows, both
 * for connection failures and for completions with error.
 */
internal class BtPrintManagerDialog(
    private var printers: Array<Printer>,
    private var onRawPrint: suspend (PrintActions) -> Unit,
    private var onPrintComplete: () -> Unit,
    private var onPrintError: (String) -> Unit
) : BaseDialogFragment<BtPMViewModel, FragmentBtPrintManagerDialogBinding>() {

    /**
     * The fragment manager re-creates the dialog through this after a rotation or a process
     * restore; the caller's printers and callbacks are gone then, so onCreate closes it.
     */
    constructor() : this(emptyArray(), {}, {}, {})

    companion object {
        // Tag under which SelectPrinterDialog is shown on the activity's fragment manager.
        private const val D_SELECT_P = "D_SELECT_P"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the no-argument constructor was used, so the dialog closes before
        // its empty printers or no-op callbacks can be reached.
        if (savedInstanceState != null) dismiss()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_bt_print_manager_dialog
    /**
     * viewModel below is a viewModels delegate that resolves on first access, so returning it here
     * works even though it is declared later.
     */
    override fun onCreatePresenter(): BtPMViewModel = viewModel

    private val viewModel: BtPMViewModel by viewModels<BtPMViewModelImpl>()

    private val deviceAdapter: DeviceAdapter by lazy { DeviceAdapter() }
    /**
     * AndroidX requires registerForActivityResult before the fragment is created, which a property
     * initializer satisfies. This receives the answer to the enable-Bluetooth request launched by
     * the bluetoothStatus observer: RESULT_OK restarts the view model, and any other result closes
     * the dialog.
     */
    private val activityResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.init(this.requireContext())
        } else {
            toast("Se necesita de hailitar el Bluetooth para continuar")
            dismiss()
        }
    }

    /**
     * Set only by the selector callback in selectPrinter. Both buttons refuse to print while it is
     * null.
     */
    private var printer: Printer? = null
    /**
     * Set by tapping a row in the device list; only its address is passed on to the view model.
     */
    private var bluetoothDevice: BluetoothDevice? = null
    /**
     * lateinit because registerBroadcast builds it, which lets onDestroy tell whether registration
     * happened.
     */
    private lateinit var broadcastReceiver: BroadcastReceiver

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBtPrintManagerDialogBinding {
        return FragmentBtPrintManagerDialogBinding.inflate(layoutInflater).apply {

            toolbar.apply {
                title = "Bluetooth Print"
                setNavigationIcon(R.drawable.ic_close_w)
                setNavigationOnClickListener { dismiss() }
                addMenuProvider(object : MenuProvider {
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                        menuInflater.inflate(R.menu.menu_print, menu)
                    }

                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        return when (menuItem.itemId) {
                            R.id.action_add_new_print_device -> {
                                // Opens the system Bluetooth settings so a new printer can be
                                // paired. On return, onResume reloads the device list, so the new
                                // device appears.
                                this@BtPrintManagerDialog.startActivity(Intent().apply {
                                    action = Settings.ACTION_BLUETOOTH_SETTINGS
                                })
                                true
                            }
                            else -> false
                        }
                    }
                })
            }

            // Only the tapped device is kept; the other two callback arguments are ignored.
            deviceAdapter.setOnSelectItem { item, _, _ ->
                bluetoothDevice = item
            }

            recyclerViewWithStates.instanceRecyclerView(
                nestedScrollingEnabled = false,
                adapter = deviceAdapter,
                layoutManager = LinearLayoutManager(requireContext()),
                itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL),
                withAnimationItems = true,
                loadingText = resources.getString(R.string.text_cargando_dispositivos)
            )

            // Placeholders that stay until a model is chosen in selectPrinter.
            textPrinterName.text = resources.getString(R.string.text_sin_seleccionar)
            textPrinterProtocol.text = resources.getString(R.string.text_sin_seleccionar)
            textPrinterSize.text = resources.getString(R.string.text_sin_seleccionar)

            // Each emitted list replaces the adapter's data, and its size goes to the state view
            // along with the no-devices texts.
            viewModel.devices.observe(this@BtPrintManagerDialog) {
                deviceAdapter.setData(it)
                binding.recyclerViewWithStates.showRecyclerView(
                    dataSize = it.size,
                    noDataText = resources.getString(R.string.text_sin_informacion),
                    noDataDescription = resources.getString(R.string.text_no_se_encuentran_dispositivos_v)
                )
            }

            // When Bluetooth is off, the error view is shown and the system is asked to enable it.
            // The user's answer arrives in activityResult. A true value just shows the list again.
            viewModel.bluetoothStatus.observe(this@BtPrintManagerDialog) {
                if (it) { binding.recyclerViewWithStates.showRecyclerView()
                } else {
                    binding.recyclerViewWithStates.showErrorView(resources.getString(R.string.text_no_se_ecuentra_conectado))
                    activityResult.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                }
            }
        }
    }

    override fun setupBinding() {
        coordinatorLayout = binding.coordinatorLayout
        registerBroadcast()
        instanceListeners()
        // The receiver and listeners are set up first. viewModel.init runs here only if the
        // connect permission is already held or not needed on this API level.
        validatePermissions { viewModel.init(this.requireContext()) }
    }


    private fun registerBroadcast() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only connected and disconnected produce a toast. The state-change and
                // disconnect-request actions in the filter arrive but fall through.
                when(intent?.action) {
                    BluetoothDevice.ACTION_ACL_CONNECTED -> Toast.makeText(this@BtPrintManagerDialog.requireContext(),"Device is now Connected",Toast.LENGTH_SHORT).show()
                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> Toast.makeText(this@BtPrintManagerDialog.requireContext(),"Device is disconnected",Toast.LENGTH_SHORT).show()
                }
            }
        }
        IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }.also {
            // System broadcasts reach only receivers registered with a context, not with
            // LocalBroadcastManager.
            this@BtPrintManagerDialog.requireContext().registerReceiver(broadcastReceiver, it)
        }
    }

    /**
     * super handles the shared events first. Connecting and Printing hide the buttons behind the
     * loading card, while ConnectingError, Complete and CompleteWithError bring the buttons back.
     * Connected only shows a Snackbar and leaves the loading card as it is.
     */
    override fun onUiEvent(event: UiEvents) {
        super.onUiEvent(event)
        when (event) {
            is BtPMEvents.ShowSnack -> {
                Snackbar.make(binding.coordinatorLayout, event.msg, Snackbar.LENGTH_SHORT).show()
            }
            is BtPMEvents.Status.Connecting -> {
                binding.textLoadingStatus.text = "Conectando"
                binding.cardButtons.visibility = View.GONE
                binding.cardLoading.visibility = View.VISIBLE
            }
            is BtPMEvents.Status.Connected -> {
                Snackbar.make(binding.coordinatorLayout, "Dispositivo conectado corréctamente", Snackbar.LENGTH_SHORT).show()
            }
            is BtPMEvents.Status.ConnectingError -> {
                Snackbar.make(binding.coordinatorLayout, event.error, Snackbar.LENGTH_SHORT).show()
                binding.cardButtons.visibility = View.VISIBLE
                binding.cardLoading.visibility = View.GONE
                onPrintError(event.error)
            }
            is BtPMEvents.Status.Printing -> {
                // Whatever the event carries as progress is appended after the word, unformatted.
                binding.textLoadingStatus.text = "Imprimiendo ${event.progress}"
                binding.cardButtons.visibility = View.GONE
                binding.cardLoading.visibility = View.VISIBLE
            }
            is BtPMEvents.Status.Complete -> {
                binding.cardButtons.visibility = View.VISIBLE
                binding.cardLoading.visibility = View.GONE
                // The caller is told of completion before the alert opens, so the printer
                // connection is still open at that point.
                onPrintComplete()
                AlertDialog.Builder(this@BtPrintManagerDialog.requireContext()).apply {
                    setTitle("Información enviada")
                    setMessage("Se enviaron los datos corréctamente al dispositivo\n\nNOTA: Presione finalizar únicamente cuando la impresión se haya completado")
                    // Connections stay open until the alert closes, by Finalizar, back or a tap
                    // outside. The message asks the user to wait for the physical print to finish.
                    setPositiveButton("Finalizar") { _, _ ->
                        this@BtPrintManagerDialog.dismiss()
                    }
                    setOnDismissListener {
                        // Each printer field may be null; the safe calls close whichever
                        // connection the job opened.
                        event.escPosPrinter?.disconnectPrinter()
                        event.zebraPrinter?.connection?.close()
                    }
                }.create().show()
            }
            is BtPMEvents.Status.CompleteWithError -> {
                Snackbar.make(binding.coordinatorLayout, event.error, Snackbar.LENGTH_SHORT).show()
                binding.cardButtons.visibility = View.VISIBLE
                binding.cardLoading.visibility = View.GONE
                onPrintError(event.error)
            }
            else -> {}
        }
    }

    private fun instanceListeners() {
        binding.cardPrinter.setOnClickListener { selectPrinter() }
        // Runs the same checks as the print button, but feeds a built-in test job chosen by
        // protocol instead of the caller's onRawPrint. A protocol other than ESC_POS or CPCL
        // writes nothing from this lambda.
        binding.buttonTest.setOnClickListener {
            // A missing device is reported first; the model selector opens only once a device is
            // chosen.
            if (bluetoothDevice == null) {
                toast("Seleccione el dispositivo Bluetooth")
                return@setOnClickListener
            }
            if (printer == null) {
                selectPrinter()
                toast("Seleccione una referencia de la impresora")
                return@setOnClickListener
            }
            // printer and bluetoothDevice were both checked just above, so the address string is
            // the selected device's address.
            viewModel.print(printer!!, bluetoothDevice?.address.toString()) { actions ->
                if (actions.printProtocol == PrinterProtocol.ESC_POS) {
                    EscPrintUtils.printDataForTest(this@BtPrintManagerDialog.requireContext(), actions)
                }
                if (actions.printProtocol == PrinterProtocol.CPCL) {
                    ZebraCPCLPrintUtils.printDataForTest(this@BtPrintManagerDialog.requireContext(), actions)
                }
            }
        }
        binding.buttonPrint.setOnClickListener {
            if (bluetoothDevice == null) {
                toast("Seleccione el dispositivo Bluetooth")
                return@setOnClickListener
            }
            if (printer == null) {
                selectPrinter()
                toast("Seleccione una referencia de la impresora")
                return@setOnClickListener
            }
            // The caller's job is passed through unchanged; the view model decides when to invoke
            // it with the PrintActions for the connection.
            viewModel.print(printer!!, bluetoothDevice?.address.toString(), onRawPrint)
        }
    }

    private fun selectPrinter() {
        // Each call builds a new selector over the caller's printers. Picking one fills the three
        // labels and stores it in printer.
        SelectPrinterDialog(printers.toList()) { selector ->
            binding.textPrinterName.text = selector.desc
            binding.textPrinterProtocol.text = selector.protocol.name
            binding.textPrinterSize.text = selector.size.paperSize.toString()
            printer = selector
        }.also {
            // Shown on the activity's fragment manager, not this dialog's child manager, under the
            // D_SELECT_P tag.
            it.show(this@BtPrintManagerDialog.requireActivity().supportFragmentManager, D_SELECT_P)
        }
    }




    private fun validatePermissions(block: () -> Unit) {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31) on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ActivityCompat.checkSelfPermission(
                this.requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When the request is made, block is skipped, and nothing in this class calls it after
            // the permission is granted.
            requestPermission()
            return
        }
        block()
    }

    private fun requestPermission() {
        PermissionsUtils.grantPermission(this@BtPrintManagerDialog.requireActivity(), Manifest.permission.BLUETOOTH_CONNECT)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from Bluetooth settings, so the list reflects
        // the current pairings.
        viewModel.loadDevices()
    }

    /**
     * A dialog closed in onCreate never registered the receiver, so the isInitialized check skips
     * unregistering it.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerBroadcast, which setupBinding runs; a dialog closed on re-creation
        // never got there.
        if (::broadcastReceiver.isInitialized) this@BtPrintManagerDialog.requireContext().unregisterReceiver(broadcastReceiver)
    }

    override fun setDefaultStyleFullScreen(): Boolean = true
}
