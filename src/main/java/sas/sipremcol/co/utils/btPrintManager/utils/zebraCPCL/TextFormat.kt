/*
 * Text styles for printing, each holding a font number and size pair.
 */
package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

enum class TextFormat(val font: Int, val size: Int) {
    NORMAL(7, 0),
    BOLD(5, 0)
}
