/*
 * Describes a generic printer through defaults: ESC/POS commands, the 54 mm paper width, and the
 * shared default DPI.
 */
package sas.sipremcol.co.utils.btPrintManager.printer

class GenericEscPos(
    override val desc: String = "Generic ESC/POS",
    override val protocol: PrinterProtocol = PrinterProtocol.ESC_POS,
    override val size: PrinterPaperSize = PrinterPaperSize.WIDTH_54MM,
    override val dpi: Int = DEFAULT_DPI
) : Printer()
