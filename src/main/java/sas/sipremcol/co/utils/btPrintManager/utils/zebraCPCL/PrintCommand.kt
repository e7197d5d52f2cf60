package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

/**
 * posY is writable so the builder can assign it; dost is how far posY advances after this command.
 */
abstract class PrintCommand {
    abstract var posX: Int
    abstract var posY: Int
    abstract val dost: Int
    abstract fun asString() : String
}
