package sas.sipremcol.co.utils.ui.dialogs.bluetoothPrint.viewModel

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sas.sipremcol.co.utils.infrastructure.bluetooth.BtTest
import sas.sipremcol.co.utils.ui.adapter.btDevice.BtDevice
import sas.sipremcol.co.utils.ui.dialogs.bluetoothPrint.BtPrintEvents
import sas.sipremcol.co.utils.ui.viewModel.BaseViewModelImpl

/**
 * Keeps one RFCOMM (serial port profile) connection to a paired device and writes the raw bytes
 * to print on it.
 */
class BTPrintViewModelImpl : BaseViewModelImpl(), BTPrintViewModel {

    private var bluetoothAdapter: BluetoothAdapter? = null
    private var bluetoothSocket: BluetoothSocket? = null
    private var connectedDevice: Pair<BtDevice, Int>? = null
    private val uuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")

    override fun init(context: Context) {
        emitEvent(BtPrintEvents.Loading(true))
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        bluetoothAdapter = adapter
        when {
            adapter?.isEnabled != true -> {
                emitEvent(BtPrintEvents.BtDisabled(true))
                emitEvent(BtPrintEvents.ActivateBt)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                context, Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED -> emitEvent(BtPrintEvents.RequestPermissions)
            else -> {
                emitEvent(BtPrintEvents.SetState(true))
                emitEvent(BtPrintEvents.ShowDevices(adapter.bondedDevices.toList()))
            }
        }
        emitEvent(BtPrintEvents.Loading(false))
    }

    override fun connect(activity: Activity, btDevice: BtDevice, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            disconnect(null, null)
            try {
                bluetoothSocket = bluetoothAdapter?.getRemoteDevice(btDevice.address)
                    ?.createRfcommSocketToServiceRecord(uuid)?.apply { connect() } ?: return@launch
                val connected = btDevice.copy(state = BtDevice.States.CONECTADO)
                connectedDevice = connected to position
                emitEvent(BtPrintEvents.UpdateDevice(connected, position))
                emitEvent(BtPrintEvents.ShowSnackbar("Dispositivo conectado"))
            } catch (e: IOException) {
                disconnect(null, null)
                emitEvent(BtPrintEvents.ShowSnackbar("No se pudo conectar con el dispositivo"))
            }
        }
    }

    /** Closes the connection; the row given, else the connected one, shows as disconnected. */
    override fun disconnect(btDevice: BtDevice?, position: Int?) {
        runCatching { bluetoothSocket?.close() }
        bluetoothSocket = null
        val row = if (btDevice != null && position != null) btDevice to position else connectedDevice
        connectedDevice = null
        row?.let { emitEvent(BtPrintEvents.UpdateDevice(it.first.copy(state = BtDevice.States.DESCONECTADO), it.second)) }
    }

    override fun print(data: List<ByteArray>?) {
        viewModelScope.launch(Dispatchers.IO) {
            val socket = bluetoothSocket
            if (socket?.isConnected != true) {
                emitEvent(BtPrintEvents.ShowSnackbar("Conecte un dispositivo para imprimir"))
                return@launch
            }
            try {
                socket.outputStream.apply { data?.forEach { write(it) } }.flush()
                emitEvent(BtPrintEvents.ShowSnackbar("Información enviada"))
            } catch (e: IOException) {
                emitEvent(BtPrintEvents.ShowSnackbar("No se pudo enviar la información"))
            }
        }
    }

    override fun test(context: Context) = BtTest.print(context)
}
