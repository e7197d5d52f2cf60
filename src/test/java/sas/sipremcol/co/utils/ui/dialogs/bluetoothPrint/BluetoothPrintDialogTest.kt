/*
 * Robolectric tests of BluetoothPrintDialog on the activity of a PrintTestBench, whose sink
 * collects the bytes the dialog sends. open shows the dialog and waits for the single printer row.
 * A test connects to that printer, waits for the state text, then prints and compares the sink's
 * bytes.
 */
package sas.sipremcol.co.utils.ui.dialogs.bluetoothPrint

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.utils.btPrintManager.PrintTestBench
import sas.sipremcol.co.utils.btPrintManager.has

@RunWith(RobolectricTestRunner::class)
class BluetoothPrintDialogTest {

    private lateinit var bench: PrintTestBench

    @Before
    fun setUp() {
        bench = PrintTestBench()
    }

    /**
     * Waits until the device list shows exactly one row, the printer both tests use.
     */
    private fun open(data: List<ByteArray>? = null): BluetoothPrintDialog {
        val dialog = BluetoothPrintDialog(data)
        dialog.show(bench.activity.supportFragmentManager, "BT")
        bench.waitUntil { dialog.view?.findViewById<RecyclerView>(R.id.rws_recyclerView)?.childCount == 1 }
        return dialog
    }

    private fun BluetoothPrintDialog.row() =
        bench.row(requireView().findViewById(R.id.rws_recyclerView), 0)

    @Test
    fun connectsToThePairedDeviceAndSendsTheBytes() {
        val data = listOf(byteArrayOf(0x1B, 0x40), "Acta 123\n".toByteArray())
        val dialog = open(data)
        assertEquals("Impresora 1", dialog.row().findViewById<TextView>(R.id.text_name).text)

        dialog.row().findViewById<View>(R.id.button_connect).performClick()
        bench.waitUntil { dialog.row().findViewById<TextView>(R.id.text_state).text == "Conectado" }
        assertEquals(View.VISIBLE, dialog.row().findViewById<View>(R.id.button_disconnect).visibility)

        dialog.requireView().findViewById<View>(R.id.button_print).performClick()
        // 11 bytes: the two-byte command plus the nine bytes of "Acta 123\n".
        bench.waitUntil { bench.sink.bytes().size == 11 }
        // The chunks must arrive in order and unchanged.
        assertArrayEquals(byteArrayOf(0x1B, 0x40) + "Acta 123\n".toByteArray(), bench.sink.bytes())
    }

    @Test
    fun testButtonPrintsTheSampleReceiptOnTheFirstPairedPrinter() {
        val dialog = open()
        dialog.requireView().findViewById<View>(R.id.button_test).performClick()

        val sent = bench.sink.bytes()
        val cp1252 = charset("windows-1252")
        // Under EscPosPrinter's rules these are ESC a 1 (centre), ESC - 1 (underline on) and GS !
        // 0x11 (big font), followed by ORDER N°045 in windows-1252, where ° is one byte.
        assertTrue(sent.has(byteArrayOf(0x1B, 'a'.code.toByte(), 1, 0x1B, '-'.code.toByte(), 1, 0x1D, '!'.code.toByte(), 0x11) + "ORDER N°045".toByteArray(cp1252)))
        // The gap assumes 32 characters per line: 32 − 15 for BEAUTIFUL SHIRT − 5 for 9.99e gives
        // 12 spaces, with bold on and off around the title.
        val shirt = "\u001BE\u0001BEAUTIFUL SHIRT\u001BE\u0000" + " ".repeat(32 - 15 - 5) + "9.99e\n"
        assertTrue(String(sent, cp1252).contains(shirt))
        // GS V 1 is the cut that EscPosPrinter adds only in printFormattedTextAndCut, so the
        // sample must print without a cut.
        assertTrue(sent.has(byteArrayOf(0x1D, 'V'.code.toByte(), 1)).not())
    }
}
