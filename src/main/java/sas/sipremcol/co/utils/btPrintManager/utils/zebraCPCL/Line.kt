/*
 * Draws a dashed rule as CPCL text: asString repeats a dash length times, so length 5 emits TEXT 7
 * 0 x y -----.
 */
package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

data class Line(
    override var posX: Int,
    override var posY: Int,
    var length: Int,
) : PrintCommand() {
    override val advanceY: Int = LINE_Y

    constructor(length: Int): this(DEFAULT_POS_X, DEFAULT_POS_Y, length)

    override fun asString(): String {
        var text = StringBuilder()
        for(i in 0 until length){
            text.append("-")
        }
        return "TEXT 7 0 $posX $posY $text \n"
    }

}
