/*
 * Describes one printer model through defaults: TSPL commands, 104 mm paper width, and the shared
 * default DPI.
 */
package sas.sipremcol.co.utils.btPrintManager.printer

class BY480BT(
    override val desc: String = "BEEPRT BY-480BT",
    override val protocol: PrinterProtocol = PrinterProtocol.TSPL,
    override val size: PrinterPaperSize = PrinterPaperSize.WIDTH_104MM,
    override val dpi: Int = DEFAULT_DPI
) : Printer()
