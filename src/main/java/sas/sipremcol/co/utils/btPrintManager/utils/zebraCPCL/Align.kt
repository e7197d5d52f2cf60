/*
 * Emits only the ContentAlign name, such as CENTER, and advances the builder's posY by ALIGN_Y.
 */
package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

data class Align(
    val contentAlign: ContentAlign,
) : PrintCommand() {
    override var posX: Int = 0
    override var posY: Int = 0
    override val advanceY: Int = ALIGN_Y

    override fun asString(): String {
        return contentAlign.name
    }

}
