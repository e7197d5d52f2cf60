package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

data class Image(
    override var posX: Int,
    override var posY: Int,
    var data: String,
    var width: Int,
    var height: Int,
) : PrintCommand() {
    /**
     * advanceY equals height, so the builder moves the next command down by the image height.
     */
    override val advanceY: Int = height

    constructor(data: String, width: Int, height: Int): this(DEFAULT_POS_X, DEFAULT_POS_Y, data, width, height)

    override fun asString(): String {
        return ""
    }

}
