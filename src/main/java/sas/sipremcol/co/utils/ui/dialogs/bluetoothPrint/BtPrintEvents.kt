/*
 * Closed set of Bluetooth print dialog events: singleton objects carry no data, while data classes
 * carry a flag, a message, a device list, or one device with a position.
 */
package sas.sipremcol.co.utils.ui.dialogs.bluetoothPrint

import android.bluetooth.BluetoothDevice
import sas.sipremcol.co.utils.ui.adapter.btDevice.BtDevice
import sas.sipremcol.co.utils.ui.viewModel.UiEvents

sealed class BtPrintEvents : UiEvents{
    object ActivateBt: BtPrintEvents()
    object RequestPermissions: BtPrintEvents()
    data class SetState(
        var active: Boolean
    ) : BtPrintEvents()
    data class ShowSnackbar(
        var msg: String
    ) : BtPrintEvents()
    data class Loading(
        var visible: Boolean
    ) : BtPrintEvents()
    data class BtDisabled(
        var visible: Boolean
    ) : BtPrintEvents()
    data class UpdateDevice(
        var btDevice: BtDevice,
        var position: Int
    ) : BtPrintEvents()
    /**
     * Holds platform BluetoothDevice objects, unlike UpdateDevice, which holds the BtDevice type.
     */
    data class ShowDevices(
        var list: List<BluetoothDevice>
    ) : BtPrintEvents()
}
