/*
 * Groups TextConcat pieces into one CPCL CONCAT block: a CONCAT line at posX and posY, one line
 * per piece, then ENDCONCAT, all joined with CRLF. The vararg constructor starts at the default
 * position.
 */
package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

data class ConcatText(
    override var posX: Int,
    override var posY: Int,
) : PrintCommand() {
    private var data: List<TextConcat> = listOf()
    override val advanceY: Int = CONCAT_Y

    constructor(vararg args: TextConcat): this(DEFAULT_POS_X, DEFAULT_POS_Y){
        data = args.toList()
    }

    override fun asString(): String {

        val toPrint: MutableList<String> = mutableListOf()
        toPrint.add("""CONCAT $posX $posY""")
        data.forEach { toPrint.add(it.asString()) }
        toPrint.add("""ENDCONCAT""")
        return toPrint.joinToString("\r\n")
    }

}
