/*
 * Prints a fixed sample label in CPCL. It decodes a drawable, then collects an alignment entry, an
 * image entry and word-wrapped text entries in a PrintCommandBuilder. It streams these through
 * PrintActions between a CPCL header line and PRINT. Every send passes notifyOnComplete = false,
 * so completion is signalled once, after the whole label has gone out.
 */
package sas.sipremcol.co.utils.btPrintManager.utils.zebraCPCL

import android.content.Context
import android.graphics.BitmapFactory

import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.utils.btPrintManager.PrintActions
import sas.sipremcol.co.utils.btPrintManager.utils.PrintUtils

object ZebraCPCLPrintUtils {

    fun printDataForTest(context: Context, printActions: PrintActions) {
        // Kept in a local because the image send below uses these pixels, not the file written for
        // the Image entry.
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_siprem)
        PrintCommandBuilder().run {
            addData(
                Align(ContentAlign.CENTER),
                JumpLine(),
                Image(PrintUtils.bitmapToFile(context, bitmap).absolutePath, 400, 300)
            )

            // Each paragraph is split by the printer's characters per line, and each resulting
            // line becomes its own NORMAL Text entry.
            PrintUtils.divideTextInMultiLines(
                "A los X siendo las X se hacen presentes en el inmueble identificado " +
                        "comercialmente con el NIC X la siguiente persona X del asociado " +
                        "comercial x en representación de ENERGIA DEMO S.A. y en presencia del " +
                        "Sr. (de la Sra.) x, identificado(a) con cédula de ciudadanía No. x en " +
                        "calidad de cliente/usuario con el fin de efectuar una revisión de los " +
                        "equipos de medida e instalaciones eléctricas del inmueble con el NIC indicado.",
                printActions.printerSize.charactersPerLine
            ).forEach {
                addData(Text(format = TextFormat.NORMAL, text = it))
            }

            PrintUtils.divideTextInMultiLines(
                text = "Habiéndose identificado los empleados/contratistas informan al usuario " +
                        "de su derecho a solicitar asesoría y/o participación de un técnico " +
                        "particular.",
                charactersPerLine = printActions.printerSize.charactersPerLine
            ).forEach {
                addData(Text(format = TextFormat.NORMAL, text = it))
            }

            PrintUtils.divideTextInMultiLines(
                "Si el usuario/cliente no hace uso de este derecho se procederá por Ley a " +
                        "adelantar la revisión técnica programada.",
                printActions.printerSize.charactersPerLine
            ).forEach {
                addData(Text(format = TextFormat.NORMAL, text = it))
            }

            PrintUtils.divideTextInMultiLines(
                "¿El cliente/usuario solicita la asesoría y/o participación de un técnico particular?",
                printActions.printerSize.charactersPerLine
            ).forEach {
                addData(Text(format = TextFormat.NORMAL, text = it))
            }

            addData(
                JumpLine(),
                Text(
                    format = TextFormat.NORMAL,
                    text = "¿Si/No?"
                )
            )

            // CPCL header: offset 0, 300 by 300 resolution, label height, one copy. It must come
            // before every other command. It is sent only after all entries are added, so
            // getHeight covers the whole content, plus 100 extra units.
            printActions.sendCommand(
                "! 0 300 300 ${getHeight() + 100} 1",
                "UTF-8",
                notifyOnComplete = false
            )

            printActions.sendCommand("CENTER", "UTF-8", notifyOnComplete = false)

            // Image entries go through printImage with the bitmap decoded above, using only the
            // entry's position and size. Every other entry is sent as its command string.
            data.forEach { printCommand ->
                if (printCommand is Image) {
                    printActions.printImage(
                        bitmap,
                        printCommand.posX,
                        printCommand.posY,
                        printCommand.width,
                        printCommand.height,
                        insideFormat           = true,
                        notifyOnComplete       = false
                    )
                } else {
                    printActions.sendCommand(printCommand.asString(), "UTF-8", notifyOnComplete = false)
                }
            }
            // PRINT ends the label opened by the header, and the printer outputs nothing before
            // it.
            printActions.sendCommand("PRINT", "UTF-8", notifyOnComplete = false)
        }
        // Called outside run, after PRINT, as the single completion notice for all the sends
        // above.
        printActions.notifyPrintComplete()

    }
}
