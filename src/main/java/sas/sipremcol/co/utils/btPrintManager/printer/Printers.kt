/*
 * Default numbers shared by the printer models and paper widths, plus the list of built-in printer
 * models.
 */
package sas.sipremcol.co.utils.btPrintManager.printer

const val DEFAULT_DPI = 203
const val DEFAULT_CHAR_P_LINE = 32
const val DEFAULT_PAPER_SIZE = 58

const val DEFAULT_SIZE = 48f
const val SIZE_80MM = 76f
const val SIZE_104MM = 100f

const val PAPER_SIZE_80MM = 80
const val PAPER_SIZE_104MM = 103

const val CHAR_P_LINE_104MM = 60
const val CHAR_P_LINE_80MM = 48

/**
 * A getter, so each read builds a new list of six new model instances.
 */
val defaultPrinters: List<Printer> get() {
    return listOf(
        GenericEscPos(),
        ZQ512(),
        RW420(),
        LKP41(),
        BY480BT(),
        PT80B()
    )
}
