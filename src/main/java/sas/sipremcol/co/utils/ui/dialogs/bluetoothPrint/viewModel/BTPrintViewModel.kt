package sas.sipremcol.co.utils.ui.dialogs.bluetoothPrint.viewModel

import android.app.Activity
import android.content.Context
import sas.sipremcol.co.utils.ui.adapter.btDevice.BtDevice
import sas.sipremcol.co.utils.ui.viewModel.BaseViewModel

interface BTPrintViewModel: BaseViewModel {
    fun init(context: Context)
    fun connect(activity: Activity, btDevice: BtDevice, position: Int)
    /**
     * Unlike connect, the device and position may be null here, so callers can disconnect without
     * naming a row.
     */
    fun disconnect(btDevice: BtDevice?, position: Int?)
    fun print(data: List<ByteArray>?)
    fun test(context: Context)
}
