/*
 * Describes one printer model through defaults: ESC/POS commands, 80 mm paper width, and the
 * shared default DPI.
 */
package sas.sipremcol.co.utils.btPrintManager.printer

class PT80B(
    override val desc: String = "PT-80B",
    override val protocol: PrinterProtocol = PrinterProtocol.ESC_POS,
    override val size: PrinterPaperSize = PrinterPaperSize.WIDTH_80MM,
    override val dpi: Int = DEFAULT_DPI
) : Printer()
