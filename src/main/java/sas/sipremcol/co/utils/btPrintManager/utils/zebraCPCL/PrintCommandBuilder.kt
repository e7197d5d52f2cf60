package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

class PrintCommandBuilder {
    val data: MutableList<PrintCommand> = mutableListOf()
    private var posicionY: Int = DEFAULT_POS_Y

    /**
     * Each command gets the running posY, which then grows by its advanceY. Example: Text then
     * Image(height 100) land at 20 and 45, and getHeight returns 145.
     */
    fun addData(vararg args: PrintCommand) {
        args.forEach { command ->
            command.posY = posicionY
            data.add(command)
            posicionY += command.advanceY
        }
    }

    fun getHeight(): Int {
        return posicionY
    }

}
