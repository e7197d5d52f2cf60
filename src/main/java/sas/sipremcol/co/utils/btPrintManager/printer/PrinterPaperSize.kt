/*
 * Each width bundles a size, a paper size and a characters-per-line count, with defaults filling
 * any left out; charactersPerLine is a var, so changing it affects every user.
 */
package sas.sipremcol.co.utils.btPrintManager.printer

enum class PrinterPaperSize(
    val size: Float = DEFAULT_SIZE,
    val paperSize: Int = DEFAULT_PAPER_SIZE,
    var charactersPerLine: Int = DEFAULT_CHAR_P_LINE
) {
    WIDTH_54MM,
    WIDTH_80MM(size = SIZE_80MM, paperSize = PAPER_SIZE_80MM, charactersPerLine = CHAR_P_LINE_80MM),
    WIDTH_104MM(size = SIZE_104MM, paperSize = PAPER_SIZE_104MM, charactersPerLine = CHAR_P_LINE_104MM),
}
