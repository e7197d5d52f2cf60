/*
 * Prints a fixed test page through PrintActions: a logo decoded from a drawable resource, several
 * Spanish paragraphs wrapped to the printer's line width, a yes/no prompt, a barcode and a QR
 * code. Each piece is a string carrying a [C] or [L] alignment prefix or an <img>, <barcode> or
 * <qrcode> tag. All pieces are joined with no separator into one payload, so each piece must end
 * with its own newline wherever a break is wanted.
 */
package sas.sipremcol.co.utils.btPrintManager.utils.ESC_POS

import android.content.Context
import android.graphics.BitmapFactory

import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.utils.btPrintManager.PrintActions
import sas.sipremcol.co.utils.btPrintManager.utils.PrintUtils

object EscPrintUtils {

    fun printDataForTest(context: Context, printActions: PrintActions) {
        // The logo is decoded to a Bitmap first because convertImageToStr takes a Bitmap, and its
        // string result is embedded between the <img> tags.
        val bitmap = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.ic_siprem
        )
        // Long paragraphs go through divideTextInLines with printerSize.charactersPerLine so that
        // their line breaks match the paper width, while the short lines and tags are passed
        // unwrapped.
        printActions.print(
            listOf(
                "[C]<img>" + printActions.convertImageToStr(bitmap) + "</img>\n",
                "\n\n",
                PrintUtils.divideTextInLines(
                    text = "[L]A los X siendo las X se hacen presentes en el inmueble identificado comercialmente con el NIC X la siguiente persona X del asociado comercial x en representación de COMPAÑIA DE ENERGIA DEMO y en presencia del Sr. (de la Sra.) x, identificado(a) con cédula de ciudadanía No. x en calidad de cliente/usuario con el fin de efectuar una revisión de los equipos de medida e instalaciones eléctricas del inmueble con el NIC indicado.\n",
                    charactersPerLine = printActions.printerSize.charactersPerLine
                ),
                "\n",
                PrintUtils.divideTextInLines(
                    text = "[L]Habiéndose identificado los empleados/contratistas informan al usuario de su derecho a solicitar asesoría y/o participación de un técnico particular.\n",
                    charactersPerLine = printActions.printerSize.charactersPerLine
                ),
                "\n",
                PrintUtils.divideTextInLines(
                    text = "[L]Si el usuario/cliente no hace uso de este derecho se procederá por Ley a adelantar la revisión técnica programada.\n",
                    charactersPerLine = printActions.printerSize.charactersPerLine
                ),
                "\n",
                PrintUtils.divideTextInLines(
                    text = "[C]¿El cliente/usuario solicita la asesoría y/o participación de un técnico particular?\n",
                    charactersPerLine = printActions.printerSize.charactersPerLine
                ),
                "\n",
                "[L]Si / No",
                "\n",
                "[C]<barcode type='ean13' height='10'>831254784551</barcode>\n",
                "\n",
                "[C]<qrcode size='20'>https://printer-demo.example/</qrcode>\n",
                "\n"
            ).joinToString(separator = ""), true
        )
    }

}
