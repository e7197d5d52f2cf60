/*
 * One piece inside a ConcatText block: asString gives font, size, horizontal offset and text, and
 * leaves out posX and posY, because the enclosing CONCAT line supplies the position.
 */
package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

data class TextConcat(
    val offset: Int,
    val textFormat: TextFormat,
    val data: String
) : PrintCommand() {
    override var posX: Int = 0
    override var posY: Int = 0
    override val advanceY: Int = when(textFormat){
        TextFormat.NORMAL -> TEXT_NORMAL_Y
        TextFormat.BOLD -> TEXT_BOLD_Y
    }

    override fun asString(): String {
        return """${textFormat.font} ${textFormat.size} $offset $data"""
    }

}
