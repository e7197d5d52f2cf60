/*
 * Runs Bluetooth printing from a view model: init finds the adapter, publishes whether Bluetooth
 * is enabled and lists bonded devices, and print sends the caller's print actions to an ESC/POS or
 * Zebra CPCL backend chosen by the printer's protocol. Each backend opens its own connection by
 * address and wraps the printer in PrintActionsImpl. It then runs the caller's suspend block and
 * reports progress, completion and failure as BtPMEvents statuses through emitEvent.
 * bluetoothAdapter is state shared by these methods and is set only inside init's coroutine. Until
 * then, loadDevices publishes nothing and connect ends in a connection error.
 */
package sas.sipremcol.co.utils.btPrintManager.viewModel

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dantsu.escposprinter.EscPosCharsetEncoding
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException
import com.dantsu.escposprinter.exceptions.EscPosConnectionException
import com.dantsu.escposprinter.exceptions.EscPosEncodingException
import com.dantsu.escposprinter.exceptions.EscPosParserException
import com.zebra.sdk.comm.BluetoothConnection
import com.zebra.sdk.comm.ConnectionException
import com.zebra.sdk.printer.PrinterLanguage
import com.zebra.sdk.printer.ZebraPrinter
import com.zebra.sdk.printer.ZebraPrinterFactory

import java.io.IOException
import java.util.UUID

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sas.sipremcol.co.utils.btPrintManager.BtPMEvents
import sas.sipremcol.co.utils.btPrintManager.PrintActions
import sas.sipremcol.co.utils.btPrintManager.PrintErrors
import sas.sipremcol.co.utils.btPrintManager.printer.Printer
import sas.sipremcol.co.utils.btPrintManager.printer.PrinterProtocol
import sas.sipremcol.co.utils.btPrintManager.utils.PrintActionsImpl
import sas.sipremcol.co.utils.ui.adapter.btDevice.BtDevice
import sas.sipremcol.co.utils.ui.viewModel.BaseViewModelImpl

import timber.log.Timber

/**
 * Callers call init before the other members, because they all reach Bluetooth through the adapter
 * that init stores.
 */
class BtPMViewModelImpl : BaseViewModelImpl(), BtPMViewModel {

    private var appContext: Context? = null
    /**
     * Null until init assigns it from BluetoothManager. Every read uses a safe call, so a missing
     * adapter reads as disabled.
     */
    internal var bluetoothAdapter: BluetoothAdapter? = null
    private var bluetoothDevice: BluetoothDevice? = null
    private var bluetoothSocket: BluetoothSocket? = null
    private var connectedDevice: Pair<BtDevice, Int>? = null
    /**
     * Written on the main thread in init: the adapter's enabled flag, or false when there is no
     * adapter.
     */
    override val bluetoothStatus = MutableLiveData<Boolean>()
    /**
     * Holds only bonded (paired) devices, never discovered ones. It keeps its previous value
     * whenever Bluetooth is off.
     */
    override val devices = MutableLiveData<List<BluetoothDevice>>()
    /**
     * The service record UUID passed to createRfcommSocketToServiceRecord in connect.
     */
    private var uuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
    /**
     * Dispatcher for the blocking Bluetooth work in init, loadDevices, connect and print.
     */
    private var ioDispatcher: CoroutineDispatcher = Dispatchers.IO


    override fun init(context: Context) {
        appContext = context
        // The adapter lookup runs off the main thread, and LiveData writes switch to Main because
        // setValue must be called on the main thread.
        viewModelScope.launch(ioDispatcher) {
            val bluetoothManager =
                context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothAdapter = bluetoothManager.adapter

            // This status write is launched separately and not awaited, so this code does not fix
            // its order against the device list write below.
            viewModelScope.launch(Dispatchers.Main) {
                bluetoothStatus.value = bluetoothAdapter?.isEnabled ?: false
            }

            if (bluetoothAdapter?.isEnabled == true) {
                withContext(Dispatchers.Main) {
                    devices.value = bluetoothAdapter?.bondedDevices?.toList()
                }
            }
        }
    }

    override fun loadDevices() {
        viewModelScope.launch(ioDispatcher) {
            // Uses the same rule as init: the list is refreshed only when the adapter exists and
            // is enabled.
            if (bluetoothAdapter?.isEnabled == true) {
                withContext(Dispatchers.Main) {
                    devices.value = bluetoothAdapter?.bondedDevices?.toList()
                }
            }
        }
    }

    /**
     * Opens an RFCOMM socket to address and calls onConnect only after the socket reports
     * connected. A failed connect emits ConnectingError, and onConnect is not called.
     */
    private fun connect(address: String, onConnect: suspend () -> Unit) {
        viewModelScope.launch(ioDispatcher) {
            emitEvent(BtPMEvents.Status.Connecting)

            if (connectedDevice != null) {
                disconnect()
            }

            // With no adapter this stays null, the socket is never created, and the isConnected
            // check below falls through to the error branch.
            bluetoothDevice = bluetoothAdapter?.getRemoteDevice(address)
            // Connect to device
            try {
                bluetoothSocket = bluetoothDevice?.createRfcommSocketToServiceRecord(uuid)
                // BluetoothSocket.connect blocks until it connects or throws IOException, so it
                // must run on ioDispatcher.
                bluetoothSocket?.connect()
                if (bluetoothSocket?.isConnected == true) {
                    emitEvent(BtPMEvents.ShowSnack("Dispositivo conectado"))
                    emitEvent(BtPMEvents.Status.Connected)
                    onConnect()
                } else {
                    emitEvent(BtPMEvents.Status.ConnectingError("No se pudo conectar con el dispostivo"))
                }
            } catch (e: IOException) {
                e.printStackTrace()
                emitEvent(BtPMEvents.Status.ConnectingError("Error conectar con el dispostivo"))
            }
        }
    }

    /**
     * Any exception from closing the socket is swallowed by runCatching, and the disconnect snack
     * is shown in either case.
     */
    private fun disconnect() {
        viewModelScope.launch {
            runCatching {
                if (bluetoothSocket != null) {
                    bluetoothSocket?.close()
                    bluetoothSocket = null
                }
            }
            emitEvent(BtPMEvents.ShowSnack("Se desconectó el dispositivo"))
        }
    }

    /**
     * Returns at once, and the outcome arrives only as emitted events. TSPL printers go to
     * printZPCL, which prints nothing and reports an error.
     */
    override fun print(printer: Printer, address: String, rawActions: suspend PrintActions.() -> Unit) {
        viewModelScope.launch(ioDispatcher) {
            when (printer.protocol) {
                PrinterProtocol.ESC_POS -> escPosPrinter(printer,address, rawActions)
                PrinterProtocol.CPCL -> zebraPrinter(printer,address, rawActions)
                PrinterProtocol.TSPL -> printZPCL()
            }
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////    Privates Functions

    private fun validateError(printErrors: PrintErrors): String {
        // A when expression must cover every PrintErrors entry, so a new entry will not compile
        // until it has a message here.
        return when (printErrors) {
            PrintErrors.FINISH_NO_PRINTER -> "No printer - The application can't find any printer connected."
            PrintErrors.FINISH_PRINTER_DISCONNECTED -> "Broken connection - Unable to connect the printer."
            PrintErrors.FINISH_PARSER_ERROR -> "Invalid formatted text - It seems to be an invalid syntax problem."
            PrintErrors.FINISH_ENCODING_ERROR -> "Bad selected encoding - The selected encoding character returning an error."
            PrintErrors.FINISH_BARCODE_ERROR -> "Invalid barcode - Data send to be converted to barcode or QR code seems to be invalid."
            PrintErrors.CONNECTION_ERROR -> "Connection Error - Connection Error"
            PrintErrors.NOT_CONNECTED -> "Cannot connect - Can't connect device"
            PrintErrors.DEVICE_NOT_CONNECTED -> "Device are not connected - Device are not connected"
            PrintErrors.UNEXPECTED -> "Unexpected exception - Unexpected exception"
        }
    }

    /**
     * Emits CompleteWithError without opening any connection.
     */
    internal suspend fun printZPCL() {
        withContext(Dispatchers.IO){
            emitEvent(BtPMEvents.Status.CompleteWithError("Protocol not are defined"))
        }
    }

    /**
     * Builds an EscPosPrinter from the printer's dpi, paper width and characters per line, using
     * the windows-1252 encoding. It then runs rawActions through a PrintActionsImpl whose
     * callbacks emit error or completion events. Each EscPos exception type maps to its own
     * PrintErrors message.
     */
    internal suspend fun escPosPrinter(printer: Printer,address: String, rawActions: suspend PrintActions.() -> Unit) {
        try {
            emitEvent(BtPMEvents.Status.Connecting)
            // The address must match exactly, case included, so "aa:bb:…" does not find a device
            // listed as "AA:BB:…". A null list or no match throws, and the catch below reports
            // FINISH_PRINTER_DISCONNECTED.
            val connection = BluetoothPrintersConnections().list?.firstOrNull {
                it.device.address == address
            } ?: throw EscPosConnectionException("Device not connected")

            val posPrinter = EscPosPrinter(
                connection,
                printer.dpi,
                printer.size.size,
                printer.size.charactersPerLine,
                EscPosCharsetEncoding(CHARSET_NAME, ESC_POS_CHARSET_ID)
            )

            // Printing(0) marks the start, and the final status comes only from the onComplete or
            // onError callbacks given to PrintActionsImpl.
            emitEvent(BtPMEvents.Status.Printing(0))
            rawActions(PrintActionsImpl(
                escPosPrinter = posPrinter,
                zebraPrinter = null,
                onError = { emitEvent(BtPMEvents.Status.CompleteWithError(validateError(it))) },
                onComplete = { escPosPrinter: EscPosPrinter?, zebraPrinter: ZebraPrinter? ->
                    emitEvent(BtPMEvents.Status.Complete(escPosPrinter,zebraPrinter))},
                printer
            ))
        } catch (e: EscPosConnectionException) {
            logException(e)
            emitEvent(BtPMEvents.Status.CompleteWithError(validateError(PrintErrors.FINISH_PRINTER_DISCONNECTED)))
        } catch (e: EscPosParserException) {
            logException(e)
            emitEvent(BtPMEvents.Status.CompleteWithError(validateError(PrintErrors.FINISH_PARSER_ERROR)))
        } catch (e: EscPosEncodingException) {
            logException(e)
            emitEvent(BtPMEvents.Status.CompleteWithError(validateError(PrintErrors.FINISH_ENCODING_ERROR)))
        } catch (e: EscPosBarcodeException) {
            logException(e)
            emitEvent(BtPMEvents.Status.CompleteWithError(validateError(PrintErrors.FINISH_BARCODE_ERROR)))
        } catch (e: InterruptedException) {
            logException(e)

        }
    }

    /**
     * Opens a Zebra BluetoothConnection to address, gets a printer for it from ZebraPrinterFactory
     * and runs rawActions as escPosPrinter does. ConnectionException maps to CONNECTION_ERROR. Any
     * other Exception, including one thrown inside rawActions, maps to UNEXPECTED.
     */
    internal suspend fun zebraPrinter(printer: Printer,address: String, rawActions: suspend PrintActions.() -> Unit) {
        try {
            emitEvent(BtPMEvents.Status.Connecting)
            val connection = BluetoothConnection(address)
            // open can throw ConnectionException, which the catch below handles. isConnected is
            // checked again before the printer is created.
            connection.open()
            if (connection.isConnected) {
                // The language is always CPCL here, whatever the connected printer would report.
                val zebraPrinter: ZebraPrinter = ZebraPrinterFactory.getInstance(PrinterLanguage.CPCL, connection)
                emitEvent(BtPMEvents.Status.Printing(0))
                rawActions(PrintActionsImpl(
                    escPosPrinter = null,
                    zebraPrinter = zebraPrinter,
                    onError = { emitEvent(BtPMEvents.Status.CompleteWithError(validateError(it))) },
                    onComplete = { posPrinter, zebraPrinter -> emitEvent(BtPMEvents.Status.Complete(posPrinter,zebraPrinter))},
                    printer
                ))
            } else {
                emitEvent(BtPMEvents.Status.CompleteWithError(validateError(PrintErrors.NOT_CONNECTED)))
            }
        } catch (e: ConnectionException) {
            logException(e)
            emitEvent(BtPMEvents.Status.CompleteWithError(validateError(PrintErrors.CONNECTION_ERROR)))
        } catch (e: Exception) {
            logException(e)
            emitEvent(BtPMEvents.Status.CompleteWithError(validateError(PrintErrors.UNEXPECTED)))
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////////////   Utils


    private fun logException(e: Exception) {
        // Logs both localizedMessage and message. Throwable's default getLocalizedMessage returns
        // getMessage, so most exceptions log the same text twice.
        Timber.e("${e.localizedMessage} : ${e.message}")
    }

    companion object {
        /**
         * The charset name and the ESC/POS charset number are passed as a pair to
         * EscPosCharsetEncoding in escPosPrinter.
         */
        private const val CHARSET_NAME = "windows-1252"
        private const val ESC_POS_CHARSET_ID = 16
    }

}
