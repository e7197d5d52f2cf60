package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

data class JumpLine(
    override var posX: Int,
    override var posY: Int,
    var count: Int
) : PrintCommand() {
    override val dost: Int = 25

    constructor(): this(20, 20, 1)

    constructor(count: Int): this(20, 20, count)

    /**
     * Writes a TEXT command with no content, ending in a newline.
     */
    override fun asString(): String {
        return "TEXT 7 0 $posX $posY \n"
    }

}
