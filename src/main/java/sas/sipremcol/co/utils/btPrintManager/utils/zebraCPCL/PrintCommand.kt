@file:JvmName("PrintCommandKt")

package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

/**
 * Defaults of the command classes: where a command is placed, how many lines a JumpLine skips, and
 * how far posY advances after each kind of command.
 */
internal const val DEFAULT_POS_X = 20
internal const val DEFAULT_POS_Y = 20
internal const val DEFAULT_JUMP_LINE_COUNT = 1
internal const val TEXT_BOLD_Y = 25
internal const val TEXT_NORMAL_Y = 25
internal const val JUMP_LINE_Y = 25
internal const val LINE_Y = 25
internal const val ALIGN_Y = 25
internal const val CONCAT_Y = 25

/**
 * posY is writable so the builder can assign it; advanceY is how far posY advances after this command.
 */
abstract class PrintCommand {
    abstract var posX: Int
    abstract var posY: Int
    abstract val advanceY: Int
    abstract fun asString() : String
}
