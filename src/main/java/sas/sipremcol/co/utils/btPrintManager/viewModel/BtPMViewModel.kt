package sas.sipremcol.co.utils.btPrintManager.viewModel

import android.bluetooth.BluetoothDevice
import android.content.Context

import androidx.lifecycle.MutableLiveData

import sas.sipremcol.co.utils.btPrintManager.PrintActions
import sas.sipremcol.co.utils.btPrintManager.printer.Printer
import sas.sipremcol.co.utils.ui.viewModel.BaseViewModel

interface BtPMViewModel: BaseViewModel {
    val bluetoothStatus: MutableLiveData<Boolean>
    val devices: MutableLiveData<List<BluetoothDevice>>

    fun init(context: Context)
    fun loadDevices()
    /**
     * rawActions gets the PrintActions of the chosen printer; it is suspend so those sends can
     * suspend.
     */
    fun print(
        printer: Printer,
        address: String,
        rawActions: suspend (PrintActions) -> Unit
    )
}
