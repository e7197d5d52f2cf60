/*
 * Describes one printer model through defaults: ESC/POS commands, 104 mm paper width, and the
 * shared default DPI.
 */
package sas.sipremcol.co.utils.btPrintManager.printer

class LKP41(
    override val desc: String = "SEWOO LP-P41",
    override val protocol: PrinterProtocol = PrinterProtocol.ESC_POS,
    override val size: PrinterPaperSize = PrinterPaperSize.WIDTH_104MM,
    override val dpi: Int = DEFAULT_DPI
) : Printer()
