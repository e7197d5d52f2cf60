/*
 * Base type each model fills in with label, protocol, paper size, and DPI.
 */
package sas.sipremcol.co.utils.btPrintManager.printer

abstract class Printer {
    abstract val desc: String
    abstract val protocol: PrinterProtocol
    abstract val size: PrinterPaperSize
    abstract val dpi: Int
}
