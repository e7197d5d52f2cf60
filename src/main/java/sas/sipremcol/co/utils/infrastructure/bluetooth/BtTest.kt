/*
 * Prints a fixed sample receipt to the first paired Bluetooth printer through the EscPosPrinter
 * library.
 */
package sas.sipremcol.co.utils.infrastructure.bluetooth

import android.content.Context
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections

object BtTest {

    fun print(context: Context) {
        // The constructor arguments are printer dpi (203), printable width in mm (48) and
        // characters per line (32).
        val printer = EscPosPrinter(BluetoothPrintersConnections.selectFirstPaired(), 203, 48f, 32)
        // [L], [C] and [R] set left, center or right alignment for each column. Tags like <b>, <u>
        // and <font> style the text. trimIndent strips the shared leading whitespace so the markup
        // starts at column 0.
        printer.printFormattedText(
            """
                    [L]
                    [C]<u><font size='big'>ORDER N°045</font></u>
                    [L]
                    [C]================================
                    [L]
                    [L]<b>BEAUTIFUL SHIRT</b>[R]9.99e
                    [L]  + Size : S
                    [L]
                    [L]<b>AWESOME HAT</b>[R]24.99e
                    [L]  + Size : 57/58
                    [L]
                    [C]--------------------------------
                    [R]TOTAL PRICE :[R]34.98e
                    [R]TAX :[R]4.23e
                    [L]
                    [C]================================
                    [L]
                    [L]<font size='tall'>Customer :</font>
                    [L]Sample CUSTOMER
                    [L]1 Example Street
                    [L]00000 SAMPLETOWN
                    [L]Tel : +00000000000
                    [L]
                    [C]<barcode type='ean13' height='10'>831254784551</barcode>
                    [C]<qrcode size='20'>https://shop.example/</qrcode>
                """.trimIndent()
        )
    }

}
