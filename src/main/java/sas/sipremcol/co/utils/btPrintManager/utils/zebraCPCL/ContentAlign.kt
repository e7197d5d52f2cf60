/*
 * Horizontal alignment choices; Align prints the constant's name as its command.
 */
package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

enum class ContentAlign{
    LEFT,
    CENTER,
    RIGHT
}
