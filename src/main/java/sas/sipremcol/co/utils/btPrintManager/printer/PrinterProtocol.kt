/*
 * Command languages a printer may use; each Printer picks one as protocol.
 */
package sas.sipremcol.co.utils.btPrintManager.printer

enum class PrinterProtocol {
    ESC_POS,
    CPCL,
    TSPL
}
