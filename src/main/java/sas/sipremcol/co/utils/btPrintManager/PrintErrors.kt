/*
 * Names the failure cases of printing and of the printer connection as enum constants.
 */
package sas.sipremcol.co.utils.btPrintManager

enum class PrintErrors {
    FINISH_NO_PRINTER,
    FINISH_PRINTER_DISCONNECTED,
    FINISH_PARSER_ERROR,
    FINISH_ENCODING_ERROR,
    FINISH_BARCODE_ERROR,
    CONNECTION_ERROR,
    NOT_CONNECTED,
    DEVICE_NOT_CONNECTED,
    UNEXPECTED,
}
