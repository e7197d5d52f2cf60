/*
 * Defines the events a print flow emits as UiEvents: connection and printing status, completion
 * carrying the ESC/POS or Zebra printer used, errors, and snackbar messages.
 */
package sas.sipremcol.co.utils.btPrintManager

import com.dantsu.escposprinter.EscPosPrinter
import com.zebra.sdk.printer.ZebraPrinter

import sas.sipremcol.co.utils.ui.viewModel.UiEvents

sealed interface BtPMEvents : UiEvents {
    /**
     * Status subtypes with data use var properties, so equals and hashCode follow their current
     * values if they are changed after being emitted.
     */
    sealed interface Status : BtPMEvents {
        object Connecting : Status
        object Connected : Status
        data class ConnectingError(var error : String) : Status
        data class Printing(var progress : Int) : Status
        /**
         * Both printers default to null, so a Complete may carry either one, both or none.
         */
        data class Complete(
            var escPosPrinter: EscPosPrinter? = null,
            var zebraPrinter : ZebraPrinter? = null
        ) : Status
        data class CompleteWithError(var error : String) : Status
    }

    data class ShowSnack(val msg : String) : BtPMEvents
}
