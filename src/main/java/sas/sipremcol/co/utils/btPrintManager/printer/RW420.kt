/*
 * Describes one printer model through defaults: CPCL commands, 104 mm paper width, and the shared
 * default DPI.
 */
package sas.sipremcol.co.utils.btPrintManager.printer

class RW420(
    override val desc: String = "Zebra RW420",
    override val protocol: PrinterProtocol = PrinterProtocol.CPCL,
    override val size: PrinterPaperSize = PrinterPaperSize.WIDTH_104MM,
    override val dpi: Int = DEFAULT_DPI
) : Printer()
