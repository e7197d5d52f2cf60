/*
 * Shows a dialog that lists Bluetooth devices, lets the user connect or disconnect one, and prints
 * the byte arrays it was built with. Setup reads the system Bluetooth adapter, wires the toolbar,
 * list and buttons, then calls the view model's init. The view model answers through UI events
 * handled in onUiEvent, which switch between loading, the Bluetooth-disabled card and the device
 * list, and can launch the system request to enable Bluetooth. Refresh, retry and a successful
 * enable all call disconnect(null, null) before init, and onDestroy disconnects the same way.
 */
package sas.sipremcol.co.utils.ui.dialogs.bluetoothPrint

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.feature.base.databinding.FragmentBluetoothPrintDialogBinding
import sas.sipremcol.co.utils.infrastructure.bluetooth.BtTest
import sas.sipremcol.co.utils.infrastructure.persistence.DataStorePrefs
import sas.sipremcol.co.utils.ui.BaseDialogFragment
import sas.sipremcol.co.utils.ui.adapter.btDevice.BtDevice
import sas.sipremcol.co.utils.ui.adapter.btDevice.BtDevicesAdapter
import sas.sipremcol.co.utils.ui.dialogs.bluetoothPrint.viewModel.BTPrintViewModel
import sas.sipremcol.co.utils.ui.dialogs.bluetoothPrint.viewModel.BTPrintViewModelImpl
import sas.sipremcol.co.utils.ui.viewModel.UiEvents
import sas.sipremcol.co.utils.util.PermissionsUtils

/**
 * data may be null; it is passed unchanged to the view model's print when the print button is
 * tapped.
 */
class BluetoothPrintDialog(
    private var data: List<ByteArray>? = null
) : BaseDialogFragment<BTPrintViewModel, FragmentBluetoothPrintDialogBinding>() {

    /**
     * Created as BTPrintViewModelImpl but typed as the interface; the same instance is returned as
     * the presenter to the base class.
     */
    private val btPrintViewModel: BTPrintViewModel by viewModels<BTPrintViewModelImpl>()
    private val btDevicesAdapter by lazy { BtDevicesAdapter() }

    /**
     * Set in setupBinding from BluetoothManager; it stays null on hardware without Bluetooth,
     * which the enable-result callback checks.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. The connection is reset only when the user accepted and the
     * adapter now reports enabled; any other outcome shows a toast and closes the dialog.
     */
    private val activityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if(result.resultCode == Activity.RESULT_OK && bluetoothAdapter != null && bluetoothAdapter!!.isEnabled){
            btPrintViewModel.disconnect(null, null)
            btPrintViewModel.init(requireContext())
        } else {
            toast("Se necesita de hailitar el Bluetooth para continuar")
            dismiss()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBluetoothPrintDialogBinding =
        FragmentBluetoothPrintDialogBinding.inflate(inflater, container, false)

    override fun onCreatePresenter(): BTPrintViewModel = btPrintViewModel

    override fun setDataStorePrefs(): DataStorePrefs? = null

    override fun setupBinding() {
        // Hands the dialog's coordinator layout to the base class before any views are wired.
        coordinatorLayout = binding.coordinatorLayout

        val bluetoothManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter

        with(binding){
            // Toolbar
            with(toolbar){
                title = "Bluetooth Print"
                setNavigationIcon(R.drawable.ic_close_dg)

                setNavigationOnClickListener {
                    dismiss()
                }
                addMenuProvider(object : MenuProvider {
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                        menuInflater.inflate(R.menu.menu_print, menu)
                    }

                    // Only the add-device item is consumed, by opening the system Bluetooth
                    // settings to pair a printer; returning false leaves every other item
                    // unhandled.
                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        when (menuItem.itemId) {
                            R.id.action_add_new_print_device -> {
                                val intent = Intent()
                                intent.action = android.provider.Settings.ACTION_BLUETOOTH_SETTINGS
                                startActivity(intent)
                                return true
                            }
                        }
                        return false
                    }
                })
            }

            recyclerViewWithStates.instanceRecyclerView(
                false,
                btDevicesAdapter,
                LinearLayoutManager(requireContext()),
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL),
                true
            )
        }

        instanceListeners()

        // Runs last, after the adapter and listeners exist, so events emitted by init find the
        // list ready.
        btPrintViewModel.init(requireContext())
    }

    override fun getLayoutRes() = R.layout.fragment_bluetooth_print_dialog

    override fun onUiEvent(event: UiEvents) {
        super.onUiEvent(event)

        when(event){
            is BtPrintEvents.Loading -> {
                // A visible event shows the loading view; a hidden one only stops the swipe
                // spinner, because ShowDevices or BtDisabled replaces the loading view.
                if (event.visible)
                    binding.recyclerViewWithStates.showLoadingView()
                if (!event.visible)
                    binding.swipeRefreshLayout.isRefreshing = false
            }
            is BtPrintEvents.SetState -> binding.cardBluetoothDisabled.isGone = event.active
            is BtPrintEvents.BtDisabled -> {
                binding.recyclerViewWithStates.showRecyclerView()
                // The card is shown when event.visible is true and hidden otherwise.
                binding.cardBluetoothDisabled.isGone = !event.visible
            }
            is BtPrintEvents.ActivateBt -> activityResult.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            is BtPrintEvents.ShowDevices -> {
                val devices = mutableListOf<BtDevice>()

                // On Android 12 (S) and above, reading device names needs BLUETOOTH_CONNECT.
                // Without it, the permission is requested and devices stays empty, so the list
                // shows its empty message with a count of 0. Below S every device is added. Each
                // entry starts as DESCONECTADO.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    if(ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                        requestPermission()
                    else event.list.forEach { device ->
                        devices.add(BtDevice(device.name, device.address, BtDevice.States.DESCONECTADO))
                    }
                else event.list.forEach { device ->
                    devices.add(BtDevice(device.name, device.address, BtDevice.States.DESCONECTADO))
                }

                // The adapter's data is replaced with the built list.
                btDevicesAdapter.setData(devices)
                binding.recyclerViewWithStates.showRecyclerView(
                    itemCount = devices.size,
                    titleEmpty = "Sin información",
                    msgEmpty = "No se encuentran dispositivos para ser listados"
                )
            }
            is BtPrintEvents.RequestPermissions -> if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) requestPermission()
            is BtPrintEvents.UpdateDevice -> {
                // The position comes from the view model, which received it from the adapter's
                // connect or disconnect listener.
                btDevicesAdapter.updateItem(event.btDevice, event.position)
            }
            is BtPrintEvents.ShowSnackbar -> {
                Snackbar.make(binding.coordinatorLayout, event.msg, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    private fun instanceListeners(){

        with(binding){

            swipeRefreshLayout.setOnRefreshListener {
                // Pull-to-refresh drops the current connection first, then rescans through init.
                btPrintViewModel.disconnect(null, null)
                btPrintViewModel.init(requireContext())
            }

            buttonSettings.setOnClickListener {
                val intent = Intent()
                intent.action = android.provider.Settings.ACTION_BLUETOOTH_SETTINGS
                startActivity(intent)
            }

            buttonRetry.setOnClickListener {
                // Retry follows the same disconnect-then-init order as refresh and the enable
                // result.
                btPrintViewModel.disconnect(null, null)
                btPrintViewModel.init(requireContext())
            }

            buttonTest.setOnClickListener {
                BtTest.print(requireContext())
            }

            buttonPreview.setOnClickListener { }

            buttonPrint.setOnClickListener {
                // Sends the constructor's data, which can be null.
                btPrintViewModel.print(data)
            }

        }

        // connect receives the hosting activity rather than the context, together with the tapped
        // row's position so the view model can later update that row.
        btDevicesAdapter.setOnConnectListener { btDevice, position ->
            btPrintViewModel.connect(requireActivity(), btDevice, position)
        }

        btDevicesAdapter.setOnDisconnectListener { btDevice, position ->
            btPrintViewModel.disconnect(btDevice, position)
        }

    }


    // Util
    @RequiresApi(Build.VERSION_CODES.S)
    private fun requestPermission(){
        // Called only on API level S or higher, as the annotation requires; ShowDevices and
        // RequestPermissions both check the version first.
        PermissionsUtils.grantPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The connection is released with the same null arguments used before each re-init, so it
        // does not outlive the dialog.
        btPrintViewModel.disconnect(null, null)
    }
}
