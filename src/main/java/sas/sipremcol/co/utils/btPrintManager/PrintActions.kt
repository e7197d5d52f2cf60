package sas.sipremcol.co.utils.btPrintManager

import android.graphics.Bitmap

import sas.sipremcol.co.utils.btPrintManager.printer.PrinterPaperSize
import sas.sipremcol.co.utils.btPrintManager.printer.PrinterProtocol

/**
 * Printing operations that do not depend on the printer model. Use printProtocol and
 * printerSize to pick the command language and paper geometry before building the data. The two
 * printImage overloads differ in input: the first takes a Bitmap with an explicit width and
 * height, the second a source string with only a position.
 */
interface PrintActions {
    /**
     * Obtiene el protocolo de la impresora.
     * @return PrinterProtocol.
     */
    val printProtocol: PrinterProtocol

    /**
     * Obtiene el tamaño de la impresora.
     * @return PrinterPaperSize.
     */
    val printerSize: PrinterPaperSize

    /**
     * Convierte una imagen a un string.
     * @param bitmap Imagen a convertir.
     * @param gradient Si se debe aplicar un gradiente a la imagen.
     * @return String con la imagen convertida.
     */
    fun convertImageToStr(bitmap: Bitmap, gradient: Boolean = true): String

    /**
     * Envía un comando a la impresora.
     * @param command Comando a enviar.
     * @param encoding Encoding del comando.
     * @param notifyOnComplete Si se debe notificar al finalizar.
     */
    fun sendCommand(command: String, encoding: String, notifyOnComplete: Boolean = true)

    /**
     * Envía un comando a la impresora.
     * @param data Comando a enviar.
     * @param notifyOnComplete Si se debe notificar al finalizar.
     */
    fun print(data: String, notifyOnComplete: Boolean = true)

    /**
     * Notifica que se ha finalizado la impresión.
     */
    fun notifyPrintComplete()

    /**
     * Imprime una imagen.
     * @param bitmap Imagen a imprimir.
     * @param x Posición horizontal.
     * @param y Posición vertical.
     * @param width Ancho de la imagen.
     * @param height Alto de la imagen.
     * @param insideFormat Si se debe imprimir dentro del formato.
     * @param notifyOnComplete Si se debe notificar al finalizar.
     */
    fun printImage(
        bitmap: Bitmap,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        insideFormat: Boolean,
        notifyOnComplete: Boolean = true
    )

    /**
     * Imprime una imagen.
     * @param source Origen de la imagen.
     * @param x Posición horizontal.
     * @param y Posición vertical.
     * @param notifyOnComplete Si se debe notificar al finalizar.
     */
    fun printImage(source: String, x: Int, y: Int, notifyOnComplete: Boolean = true)
}
