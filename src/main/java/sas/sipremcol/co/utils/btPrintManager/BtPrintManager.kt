/*
 * Collects print options in a Builder and opens the print dialog with them. Setters return the
 * same Builder for chaining and must be called before build.
 */
package sas.sipremcol.co.utils.btPrintManager

import androidx.fragment.app.FragmentManager

import sas.sipremcol.co.utils.btPrintManager.printer.Printer
import sas.sipremcol.co.utils.btPrintManager.printer.defaultPrinters

/**
 * Administra y muestra la vista de impresión
 * */
object BtPrintManager {
    class Builder {
        /**
         * Starts as defaultPrinters, and the callbacks below start as no-ops, so options that are
         * never set do nothing.
         */
        private var printers: List<Printer> = defaultPrinters
        private var onPrintComplete : () -> Unit = {}
        private var onPrintError : (message : String) -> Unit = {}

        fun setPrinters(list: List<Printer>) = apply {
            printers = list
        }

        /**
         * Copies the current list before appending, so defaultPrinters and any list passed to
         * setPrinters are never modified.
         */
        fun addPrinter(printer: Printer) = apply {
            printers = printers.toMutableList().apply { add(printer) }
        }

        fun onPrintComplete(block: () -> Unit) = apply {
            onPrintComplete = block
        }

        fun onPrintError(block: (message : String) -> Unit) = apply {
            onPrintError = block
        }

        /**
         * Única acción obligatoria, inicializa la vista de impresión
         * @param fragmentManager gestor de fragmentos
         * @param printActions acciones a realizar por la impresora : [PrintActions]
         */
        fun build(
            fragmentManager: FragmentManager,
            printActions: suspend (PrintActions) -> Unit
        ) {
            // The printers are copied into an array here, so changes to the Builder after build do
            // not reach this dialog.
            val printDialog = BtPrintManagerDialog(printers.toTypedArray(), printActions, onPrintComplete, onPrintError)
            printDialog.show(fragmentManager, "D_")
        }
    }
}
