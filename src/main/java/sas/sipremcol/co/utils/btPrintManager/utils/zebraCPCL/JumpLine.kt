/*
 * Blank-line command: asString emits a TEXT line in font 7, size 0, with no content, and posY then
 * advances by JUMP_LINE_Y.
 */
package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

data class JumpLine(
    override var posX: Int,
    override var posY: Int,
    var count: Int
) : PrintCommand() {
    override val advanceY: Int = JUMP_LINE_Y

    constructor(): this(DEFAULT_POS_X, DEFAULT_POS_Y, DEFAULT_JUMP_LINE_COUNT)

    constructor(count: Int): this(DEFAULT_POS_X, DEFAULT_POS_Y, count)

    override fun asString(): String {
        return "TEXT 7 0 $posX $posY \n"
    }

}
