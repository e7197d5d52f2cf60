/*
 * Builds ESC/POS printer bytes and centered text lines for a receipt printer. getByteString
 * encodes text as ISO-8859-1 and prefixes nine command bytes that set bold, font and character
 * size. centerText left-pads a string to center it within the characters-per-line limit for a size
 * level. Both functions map the four PrintValue.SizeLevels the same way, from 1x up to 4x
 * magnification. The public constants supply PrintValue defaults.
 */
package sas.sipremcol.co.utils.infrastructure.bluetooth

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object BluetoothPrint {

    // type: char
    private const val LIMITE_CARACTERES_POR_LINEA_TAM_1 =
        32 // tam normal, width: 384
    private const val LIMITE_CARACTERES_POR_LINEA_TAM_2 = 16 // tam grande, width: 384
    private const val LIMITE_CARACTERES_POR_LINEA_TAM_3 = 10 // tam medio, width: 384
    private const val LIMITE_CARACTERES_POR_LINEA_TAM_4 = 8 // tam muy grande, width: 384
    /**
     * PrintValue uses this as the default image width.
     */
    const val ANCHO_IMG_58_MM = 384 // en pixeles

    /**
     * PrintValue uses this as DEFAULT_IMG_N_MODE.
     */
    const val MODE_PRINT_IMG = 0

    /**
     * Returns null only when the encoding step throws. Otherwise the result is always the 9-byte
     * style header followed by the encoded text.
     */
    fun getByteString(
        str: String,
        bold: Boolean,
        font: Boolean,
        tam: PrintValue.SizeLevels
    ): ByteArray? {
        val textBytes: ByteArray
        try {
            textBytes = str.toByteArray(charset("iso-8859-1"))
        } catch (unsupportedEncodingException: UnsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace()
            return null
        }

        // 9 bytes of style commands followed by the text
        val printBytes = ByteArray(textBytes.size + 9)
        // The GS ! parameter holds height magnification in the high nibble and width in the low
        // nibble, stored as magnification minus one. Using one index for both arrays scales height
        // and width equally.
        val heightBits = byteArrayOf(
            0x00.toByte(),
            0x10.toByte(),
            0x20.toByte(),
            0x30.toByte()
        )

        val widthBits = byteArrayOf(
            0x00.toByte(),
            0x01.toByte(),
            0x02.toByte(),
            0x03.toByte()
        )

        // Defining where the size is
        val position = when (tam) {
            PrintValue.SizeLevels.SMALL -> 0
            PrintValue.SizeLevels.NORMAL -> 1
            PrintValue.SizeLevels.MEDIUM -> 2
            PrintValue.SizeLevels.BIG -> 3
        }

        // Set text bold
        printBytes[0] = 27.toByte()
        printBytes[1] = 69.toByte()
        // ESC E: bit 0 set turns emphasized (bold) printing on.
        printBytes[2] = (if (bold) 0b00000001 else 0b00000000).toByte()

        // Font Style A or B
        printBytes[3] = 27.toByte()
        printBytes[4] = 77.toByte()
        // ESC M: 0 selects font A and 1 selects font B, so font = false selects font B.
        printBytes[5] = (if (!font) 0b00000001 else 0b00000000).toByte()

        // Set text size
        printBytes[6] = 29.toByte()
        printBytes[7] = 33.toByte()
        // Example: MEDIUM gives index 2, so 0x20 + 0x02 = 0x22, triple height and width. That is
        // why MEDIUM's line limit is 10, about 32 / 3.
        printBytes[8] = (heightBits[position] + widthBits[position]).toByte()

        // The text starts at offset 9, right after the three 3-byte commands.
        System.arraycopy(textBytes, 0, printBytes, 9, textBytes.size)

        return printBytes
    }

    /**
     * Limits of 32, 16, 10 and 8 characters per line match the 1x to 4x magnifications set in
     * getByteString.
     */
    fun centerText(text: String, tam: PrintValue.SizeLevels): String {
        val limite = when (tam) {
            PrintValue.SizeLevels.SMALL -> LIMITE_CARACTERES_POR_LINEA_TAM_1 // textSize 1 caracteristicas de normal
            PrintValue.SizeLevels.NORMAL -> LIMITE_CARACTERES_POR_LINEA_TAM_2 //textSize 2 caracteristicas de grande
            PrintValue.SizeLevels.MEDIUM -> LIMITE_CARACTERES_POR_LINEA_TAM_3 // textSize 3 caracteristicas de medio
            PrintValue.SizeLevels.BIG -> LIMITE_CARACTERES_POR_LINEA_TAM_4 // textSize 4 caracteristicas de muy grande
        }
        return fillWithEmptySpaces(text, limite)
    }

    /**
     * Padding is limite / 2 - length / 2 with integer division. Example: "HELLO" at limit 32 gives
     * 16 - 2 = 14 leading spaces plus a trailing newline. Text at or above the limit comes back
     * unchanged, with no newline added.
     */
    private fun fillWithEmptySpaces(text: String, limite: Int): String {
        var textFormated = text
        val emptySpaces = limite / 2 - textFormated.length / 2
        if (textFormated.length < limite) {
            for (position in 0 until emptySpaces) textFormated = " $textFormated"
            textFormated = "$textFormated\n"
        }
        return textFormated
    }
}
