@file:JvmName("PrintCommandKt")

package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

/**
 * These private values match the literal 20 and 25 used by the command classes.
 */
private const val DEFAULT_POS_X = 20
private const val DEFAULT_POS_Y = 20
private const val DEFAULT_JUMP_LINE_COUNT = 1
private const val TEXT_BOLD_Y = 25
private const val TEXT_NORMAL_Y = 25
private const val JUMP_LINE_Y = 25
private const val LINE_Y = 25
private const val ALIGN_Y = 25
private const val CONCAT_Y = 25

/**
 * posY is writable so the builder can assign it; dost is how far posY advances after this command.
 */
abstract class PrintCommand {
    abstract var posX: Int
    abstract var posY: Int
    abstract val dost: Int
    abstract fun asString() : String
}
