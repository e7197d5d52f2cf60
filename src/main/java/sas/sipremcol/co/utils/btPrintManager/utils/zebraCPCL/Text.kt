/*
 * Single CPCL TEXT line whose font and size come from textFormat, and the builder advances posY by
 * TEXT_NORMAL_Y or TEXT_BOLD_Y. The two-argument constructor starts at the default position.
 */
package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

data class Text(
    val textFormat: TextFormat,
    override var posX: Int,
    override var posY: Int,
    val data: String,
) : PrintCommand() {
    override val advanceY: Int = when(textFormat){
        TextFormat.NORMAL -> TEXT_NORMAL_Y
        TextFormat.BOLD -> TEXT_BOLD_Y
    }

    constructor(format: TextFormat, text: String): this(format, DEFAULT_POS_X, DEFAULT_POS_Y, text)

    override fun asString(): String {
        return """TEXT ${textFormat.font} ${textFormat.size} $posX $posY $data"""
    }

}
