/*
 * Drives the BtPrintManager dialog as a user would, under Robolectric, on the Bluetooth setup of
 * PrintTestBench. open builds the manager with callbacks that count completions and collect error
 * messages, then waits for its fragment tagged D_. choose picks the single paired device and a
 * printer model in the sheet tagged D_SELECT_P. Printing runs on a background thread, so every
 * step waits through bench.waitUntil. The checks read the bytes the bench's sink received, along
 * with the dialog's views, toasts and alerts.
 */
package sas.sipremcol.co.utils.btPrintManager

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sas.sipremcol.co.feature.base.R

@RunWith(RobolectricTestRunner::class)
class BtPrintManagerTest {

    private lateinit var bench: PrintTestBench
    /**
     * Incremented by onPrintComplete; tests wait for it to reach 1 before reading the sink.
     */
    private var completed = 0
    /**
     * Messages passed to onPrintError, in order.
     */
    private val errors = mutableListOf<String>()

    @Before
    fun setUp() {
        bench = PrintTestBench()
    }

    /**
     * The default document is empty, which is all the test-page and error tests need. build shows
     * the dialog through a fragment transaction, so the looper runs until the fragment has a view.
     */
    private fun open(document: suspend (PrintActions) -> Unit = {}): DialogFragment {
        BtPrintManager.Builder()
            .onPrintComplete { completed++ }
            .onPrintError { errors.add(it) }
            .build(bench.activity.supportFragmentManager, document)
        bench.waitUntil { bench.activity.supportFragmentManager.findFragmentByTag("D_")?.view != null }
        return bench.activity.supportFragmentManager.findFragmentByTag("D_") as DialogFragment
    }

    private fun DialogFragment.devices() = requireView().findViewById<RecyclerView>(R.id.rws_recyclerView)
    private fun DialogFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Picks the paired device and, in the printer sheet, the model [desc]. */
    private fun choose(dialog: DialogFragment, desc: String) {
        // Both counts are needed: the adapter may hold the device before the RecyclerView has laid
        // out its row, and row() needs a laid-out view holder.
        bench.waitUntil { dialog.devices().adapter!!.itemCount == 1 && dialog.devices().childCount == 1 }
        bench.row(dialog.devices(), 0).performClick()
        dialog.click(R.id.card_printer)
        bench.waitUntil { bench.activity.supportFragmentManager.findFragmentByTag("D_SELECT_P")?.view != null }
        val sheet = bench.activity.supportFragmentManager.findFragmentByTag("D_SELECT_P") as DialogFragment
        val printers = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // first throws if no row shows desc, so an unknown model name fails here.
        val position = (0 until printers.adapter!!.itemCount).first {
            bench.row(printers, it).findViewById<TextView>(R.id.textName).text == desc
        }
        bench.row(printers, position).performClick()
        // Picking a model dismisses the sheet, and the name then shown on the main dialog confirms
        // the choice.
        bench.waitUntil { !sheet.isAdded }
        assertEquals(desc, dialog.text(R.id.text_printerName))
    }

    /**
     * Takes Ints so character codes and values above 127 can be written without casts; toByte
     * keeps the low eight bits.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun listsThePairedDeviceAndPrintsTheCallersDocumentOnAnEscPosPrinter() {
        val dialog = open { it.print("[C]<b>ACTA 123</b>\n[L]Cliente[R]Pérez\n") }
        bench.waitUntil { dialog.devices().childCount == 1 }
        val row = bench.row(dialog.devices(), 0)
        assertEquals("Impresora 1", row.findViewById<TextView>(R.id.textViewPrimary).text)
        assertEquals("00:11:22:33:44:55", row.findViewById<TextView>(R.id.textViewSecondary).text)

        choose(dialog, "Generic ESC/POS")
        dialog.click(R.id.button_print)
        bench.waitUntil { completed == 1 }

        // Cliente has 7 characters and Pérez has 5, so 20 spaces fill the 32-character line
        // between the left and right parts.
        val spaces = " ".repeat(32 - "Cliente".length - "Pérez".length).toByteArray()
        // Only Pérez is encoded as windows-1252, which makes é a single byte; the other texts are
        // ASCII and encode the same either way.
        val expected = bytes(0x1B, '@'.code, 0x1B, 't'.code, 16, 0x1B, 'a'.code, 1, 0x1B, 'E'.code, 1) +
            "ACTA 123".toByteArray() + bytes(0x1B, 'E'.code, 0, 0x0A, 0x1B, 'a'.code, 0) +
            "Cliente".toByteArray() + spaces + "Pérez".toByteArray(charset("windows-1252")) +
            bytes(0x0A, 0x1B, 'd'.code, 4, 0x1D, 'V'.code, 1)
        // The whole output must match byte for byte, so any extra or reordered command fails.
        assertArrayEquals(expected, bench.sink.bytes())

        // "Información enviada": Finalizar closes the connection and the screen
        val sent = ShadowDialog.getLatestDialog() as AlertDialog
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        bench.waitUntil { !dialog.isAdded }
        // The dialog and the connection are both closed, and no error was reported.
        assertFalse(bench.socket().isConnected)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun escPosTestPageSendsTheLogoTextBarcodeAndQrCode() {
        val dialog = open()
        choose(dialog, "Generic ESC/POS")
        dialog.click(R.id.button_test)
        bench.waitUntil { completed == 1 }

        val sent = bench.sink.bytes()
        // has finds each sequence anywhere in the output, so only these pieces are pinned, not
        // their order.
        assertTrue(sent.has(bytes(0x1B, 'a'.code, 1, 0x1D, 'v'.code, '0'.code, 0, 12, 0, 48, 0))) // 96x48 logo
        // ¿ is a single byte in windows-1252, so this also checks the text encoding.
        assertTrue(sent.has("¿El cliente/usuario solicita".toByteArray(charset("windows-1252"))))
        assertTrue(sent.has(bytes(0x1D, 'k'.code, 67, 12) + "831254784551".toByteArray()))
        assertTrue(sent.has(bytes(0x1D, '('.code, 'k'.code, 32, 0, '1'.code, 'P'.code, '0'.code) + "https://printer-demo.example/".toByteArray()))

        // back or a tap outside the "Información enviada" alert closes the connection as well
        assertTrue(bench.socket().isConnected)
        (ShadowDialog.getLatestDialog() as AlertDialog).cancel()
        // The disconnect happens off the test thread, so the wait polls for it.
        bench.waitUntil { !bench.socket().isConnected }
    }

    @Test
    fun cpclTestPageSendsTheLabelWithItsImageAndText() {
        val dialog = open()
        choose(dialog, "Zebra RW420")
        // The protocol label follows the chosen model.
        assertEquals("CPCL", dialog.text(R.id.text_printerProtocol))
        dialog.click(R.id.button_test)
        bench.waitUntil { completed == 1 }

        // Decoded as UTF-8: the label ends in ¿Si/No?, which matches only if this path sends
        // UTF-8, unlike the windows-1252 text seen in the ESC/POS tests.
        val sent = String(bench.sink.bytes(), Charsets.UTF_8)
        assertTrue(sent, sent.startsWith("! 0 300 300 "))
        assertTrue(sent.contains("CENTER"))
        assertTrue(sent.contains("EG 50 300 20 70 ")) // the logo at 400x300 below the blank line
        assertTrue(sent.contains("TEXT 7 0 20 370 A los X siendo las X"))
        assertTrue(sent.endsWith("¿Si/No?PRINT"))
    }

    @Test
    fun printingNeedsADeviceAndAPrinterAndReportsAConnectionFailure() {
        val dialog = open()
        bench.waitUntil { dialog.devices().childCount == 1 }
        // With no device selected, print only shows a toast.
        dialog.click(R.id.button_print)
        assertEquals("Seleccione el dispositivo Bluetooth", ShadowToast.getTextOfLatestToast())

        bench.row(dialog.devices(), 0).performClick()
        // With a device but no model, test also shows a toast, and the printer sheet opens anyway,
        // so the test waits for it and dismisses it.
        dialog.click(R.id.button_test)
        assertEquals("Seleccione una referencia de la impresora", ShadowToast.getTextOfLatestToast())
        bench.waitUntil { bench.activity.supportFragmentManager.findFragmentByTag("D_SELECT_P") != null }
        (bench.activity.supportFragmentManager.findFragmentByTag("D_SELECT_P") as DialogFragment).dismiss()

        // Closing the shared socket makes the next connection fail, which drives the error path.
        bench.socket().close() // the printer is out of reach: its socket refuses to connect
        choose(dialog, "Generic ESC/POS")
        dialog.click(R.id.button_print)
        bench.waitUntil { errors.isNotEmpty() }
        // Exactly one message, so the failure is reported only once.
        assertEquals(listOf("Broken connection - Unable to connect the printer."), errors)
        // The buttons are visible again, so the user can retry.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.card_buttons).visibility)
        assertEquals(0, completed)
    }

    @Test
    fun aRecycledRowShowsItsOwnDeviceChecked() {
        // 30 bonded devices, more than fit on screen, so rows are recycled while scrolling.
        shadowOf(bench.adapter).setBondedDevices((10..39).map { bench.adapter.getRemoteDevice("00:11:22:33:44:$it") }.toSet())
        val dialog = open()
        val list = dialog.devices()
        fun address(position: Int) = bench.row(list, position).findViewById<TextView>(R.id.textViewSecondary).text
        fun checked() = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<RadioButton>(R.id.radioButton).isChecked }
            .map { it.findViewById<TextView>(R.id.textViewSecondary).text }
        fun scrollTo(position: Int) {
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            bench.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        }
        bench.waitUntil { list.childCount > 1 }
        val first = address(0)
        // Checks the first device.
        bench.row(list, 0).performClick()

        // the checked row's view is reused for other devices on the way down and back
        (1..29).forEach { scrollTo(it); assertEquals(emptyList<CharSequence>(), checked()) }
        (28 downTo 0).forEach { scrollTo(it) }
        // Back at the top, the check follows the chosen device rather than whichever view last
        // held it.
        assertEquals(listOf(first), checked())
        // Clicking another row moves the single check there.
        bench.row(list, 1).performClick()
        assertEquals(listOf(address(1)), checked())
    }

    @Test
    fun turningTheScreenClosesTheManagerAndItsPrinterSheetInsteadOfCrashing() {
        val dialog = open()
        dialog.click(R.id.card_printer)
        bench.waitUntil { bench.activity.supportFragmentManager.findFragmentByTag("D_SELECT_P")?.view != null }

        // recreate destroys and rebuilds the activity while the printer sheet is open; the wait
        // passes only once no fragment remains.
        bench.host.recreate()
        bench.waitUntil { bench.activity.supportFragmentManager.fragments.isEmpty() }
    }

    @Test
    fun withBluetoothOffItAsksToEnableItAndListsTheDevicesOnceItIsOn() {
        // The adapter is off before open, so the manager starts an enable request.
        shadowOf(bench.adapter).setEnabled(false)
        val dialog = open()
        // peek leaves the request queued, so it can still be read on the next line.
        bench.waitUntil { shadowOf(bench.activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(bench.activity).nextStartedActivityForResult.intent
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.action)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.rws_textError).visibility)
        assertEquals("No se encuentra conectado", dialog.text(R.id.rws_textError))

        shadowOf(bench.adapter).setEnabled(true)
        // The adapter is switched on before the OK result arrives, so the manager finds it enabled
        // when it lists the devices.
        shadowOf(bench.activity).receiveResult(request, Activity.RESULT_OK, null)
        bench.waitUntil { dialog.devices().childCount == 1 }
        assertEquals(View.VISIBLE, dialog.devices().visibility)
    }

    @Test
    fun refusingToEnableBluetoothClosesTheManager() {
        shadowOf(bench.adapter).setEnabled(false)
        val dialog = open()
        bench.waitUntil { shadowOf(bench.activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(bench.activity).nextStartedActivityForResult.intent
        // Refusing sends back RESULT_CANCELED, which closes the manager with a toast.
        shadowOf(bench.activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        bench.waitUntil { !dialog.isAdded }
        assertEquals("Se necesita de hailitar el Bluetooth para continuar", ShadowToast.getTextOfLatestToast())
        // The fragment is removed from the fragment manager, not merely hidden.
        assertNull(bench.activity.supportFragmentManager.findFragmentByTag("D_"))
    }
}
