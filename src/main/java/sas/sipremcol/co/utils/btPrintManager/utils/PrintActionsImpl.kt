/*
 * Carries out print jobs on one of two connections. ESC/POS text goes to the EscPosPrinter, and
 * CPCL commands and images go to the ZebraPrinter. Each call catches library exceptions, maps them
 * to a PrintErrors value passed to onError, and on success calls onComplete with both connections
 * only if notifyOnComplete is true. A caller sending several pieces can pass false until the last
 * piece or call notifyPrintComplete itself. Either connection may be null, and a call on a null
 * connection does nothing yet still counts as success.
 */
package sas.sipremcol.co.utils.btPrintManager.utils

import android.graphics.Bitmap
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException
import com.dantsu.escposprinter.exceptions.EscPosConnectionException
import com.dantsu.escposprinter.exceptions.EscPosEncodingException
import com.dantsu.escposprinter.exceptions.EscPosParserException
import com.dantsu.escposprinter.textparser.PrinterTextParserImg
import com.zebra.sdk.comm.ConnectionException
import com.zebra.sdk.graphics.internal.ZebraImageAndroid
import com.zebra.sdk.printer.ZebraPrinter
import java.io.IOException
import sas.sipremcol.co.utils.btPrintManager.PrintActions
import sas.sipremcol.co.utils.btPrintManager.PrintErrors
import sas.sipremcol.co.utils.btPrintManager.printer.Printer
import sas.sipremcol.co.utils.btPrintManager.printer.PrinterPaperSize
import sas.sipremcol.co.utils.btPrintManager.printer.PrinterProtocol
import timber.log.Timber

class PrintActionsImpl(
    val escPosPrinter: EscPosPrinter?,
    val zebraPrinter: ZebraPrinter?,
    private val onError: (PrintErrors) -> Unit,
    private val onComplete: (EscPosPrinter?, ZebraPrinter?) -> Unit,
    val printer: Printer
): PrintActions {

    /**
     * Both properties read through to printer on each access.
     */
    override val printProtocol: PrinterProtocol get() = printer.protocol
    override val printerSize: PrinterPaperSize get() = printer.size

    /**
     * Calls onComplete whatever state the last call left, so a caller that sent pieces with
     * notifyOnComplete false can end the job once.
     */
    override fun notifyPrintComplete() {
        Timber.i("Manual notify of complete print process")
        onComplete(escPosPrinter, zebraPrinter)
    }

    override fun print(data: String, notifyOnComplete: Boolean) {
        // TSPL falls into the else branch, which prints nothing and calls neither onError nor
        // onComplete.
        when (printer.protocol) {
            PrinterProtocol.ESC_POS -> {
                // runCatching catches every Throwable, but the when below only has branches for
                // Exception types, so a thrown Error reaches neither callback.
                runCatching {
                    escPosPrinter?.printFormattedTextAndCut(data)
                }.onFailure { e ->
                    when (e) {
                        is EscPosConnectionException -> onError(PrintErrors.FINISH_PRINTER_DISCONNECTED)
                        is EscPosParserException -> onError(PrintErrors.FINISH_PARSER_ERROR)
                        is EscPosEncodingException -> onError(PrintErrors.FINISH_ENCODING_ERROR)
                        is EscPosBarcodeException -> onError(PrintErrors.FINISH_BARCODE_ERROR)
                        is Exception -> onError(PrintErrors.UNEXPECTED)
                    }
                }.onSuccess {
                    if (notifyOnComplete)
                        onComplete(escPosPrinter, zebraPrinter)
                }
            }
            PrinterProtocol.CPCL -> {
                runCatching {
                    // On CPCL the data is sent as raw command text, and only ConnectionException
                    // gets its own error code.
                    zebraPrinter?.sendCommand(data)
                }.onFailure { e ->
                    when (e) {
                        is ConnectionException -> onError(PrintErrors.CONNECTION_ERROR)
                        is Exception -> onError(PrintErrors.UNEXPECTED)
                    }
                }.onSuccess {
                    if (notifyOnComplete)
                        onComplete(escPosPrinter, zebraPrinter)
                }
            }
            else -> { }
        }
    }

    override fun convertImageToStr(bitmap: Bitmap, gradient: Boolean): String {
        return try {
            // On failure this reports UNEXPECTED and returns an empty string instead of throwing,
            // so the caller still gets a String.
            PrinterTextParserImg.bitmapToHexadecimalString(escPosPrinter, bitmap, gradient)
        } catch (e: Exception) {
            onError(PrintErrors.UNEXPECTED)
            ""
        }
    }

    /**
     * Unlike print, this ignores the protocol and always targets zebraPrinter, passing the
     * caller's encoding name with the text.
     */
    override fun sendCommand(str: String, encoding: String, notifyOnComplete: Boolean) {
        runCatching {
            // An IOException maps to UNEXPECTED, the same as any other Exception; only
            // ConnectionException is told apart.
            zebraPrinter?.sendCommand(str, encoding)
        }.onFailure { e ->
            when (e) {
                is ConnectionException -> onError(PrintErrors.CONNECTION_ERROR)
                is IOException -> onError(PrintErrors.UNEXPECTED)
                is Exception -> onError(PrintErrors.UNEXPECTED)
            }
        }.onSuccess {
            if (notifyOnComplete)
                onComplete(escPosPrinter, zebraPrinter)
        }
    }

    override fun printImage(source: String, x: Int, y: Int, notifyOnComplete: Boolean) {
        runCatching {
            // source, x and y are passed to the Zebra SDK unchanged.
            zebraPrinter?.printImage(source, x, y)
        }.onFailure { e ->
            when (e) {
                is ConnectionException -> onError(PrintErrors.CONNECTION_ERROR)
                is IOException -> onError(PrintErrors.UNEXPECTED)
                is Exception -> onError(PrintErrors.UNEXPECTED)
            }
        }.onSuccess {
            if (notifyOnComplete)
                onComplete(escPosPrinter, zebraPrinter)
        }
    }

    override fun printImage(
        bitmap: Bitmap,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        insideFormat: Boolean,
        notifyOnComplete: Boolean
    ) {
        runCatching {
            // The bitmap is wrapped for the Zebra SDK, and the size and insideFormat arguments are
            // passed through unchanged.
            zebraPrinter?.printImage(ZebraImageAndroid(bitmap), x, y, width, height, insideFormat)
        }.onFailure { e ->
            when (e) {
                is ConnectionException -> onError(PrintErrors.CONNECTION_ERROR)
                is IOException -> onError(PrintErrors.UNEXPECTED)
                is Exception -> onError(PrintErrors.UNEXPECTED)
            }
        }.onSuccess {
            if (notifyOnComplete)
                onComplete(escPosPrinter, zebraPrinter)
        }
    }
}
