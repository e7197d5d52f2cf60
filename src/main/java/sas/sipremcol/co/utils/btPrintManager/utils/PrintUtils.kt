/*
 * Helpers for preparing print content: wrapping text to a fixed line width, turning a bitmap a
 * quarter turn and saving a bitmap as a JPEG in app-private storage. The two wrap functions use
 * the same greedy loop and differ only in returning one newline-joined string or a list of lines.
 */
package sas.sipremcol.co.utils.btPrintManager.utils

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import timber.log.Timber

object PrintUtils {

    private const val ROTATE_90 = 90f

    fun divideTextInLines(text: String, charactersPerLine: Int): String {
        // Splitting on single spaces means a run of spaces yields empty words that still take a
        // separator slot, while trailing empty pieces are dropped.
        val wordsLine = text.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        var sum = 0
        val lines: ArrayList<String> = arrayListOf()
        val sentence = StringBuilder()

        wordsLine.forEach {
            // With width 10 and "hello big world": hello fits (0+1+5=6, sum 5), big fits (5+1+3=9,
            // sum 9), world does not (9+1+5=15), so "hello big" is emitted and world starts the
            // next line.
            if(((sum + 1) + it.length) <= charactersPerLine) {
                if(sum > 0) {
                    sentence.append(" ")
                    sum++
                }
                sentence.append(it)
                sum += it.length
            }
            else {
                // Because the test adds 1 even for a first word, a first word at or over the width
                // lands here with an empty sentence; the check skips that empty line, and the word
                // is kept whole.
                if (sentence.isNotEmpty()) lines.add(sentence.toString())
                sentence.clear()
                sum = 0
                sentence.append(it)
                sum += it.length
            }
        }
        // The last line is always added, so empty text gives one empty line.
        lines.add(sentence.toString())

        return lines.joinToString("\n")
    }

    /**
     * Same wrapping as divideTextInLines, returning the lines unjoined.
     */
    fun divideTextInMultiLines(text: String, charactersPerLine: Int): List<String> {
        val wordsLine = text.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        var sum = 0
        val lines: ArrayList<String> = arrayListOf()
        val sentence = StringBuilder()

        wordsLine.forEach {
            if(((sum + 1) + it.length) <= charactersPerLine) {
                if(sum > 0) {
                    sentence.append(" ")
                    sum++
                }
                sentence.append(it)
                sum += it.length
            }
            else {
                if (sentence.isNotEmpty()) lines.add(sentence.toString())
                sentence.clear()
                sum = 0
                sentence.append(it)
                sum += it.length
            }
        }
        lines.add(sentence.toString())

        return lines
    }

    fun rotateBitmap(sourceBitmap: Bitmap): Bitmap {
        return try {
            val matrix = Matrix()
            matrix.postRotate(ROTATE_90)
            // With filter set to true the rotation is smoothed; a RuntimeException returns the
            // source bitmap unrotated.
            Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, matrix, true)
        } catch (e: RuntimeException) {
            Timber.e("Error: %s - %s", e.message, e.localizedMessage)
            sourceBitmap
        }
    }

    fun bitmapToFile(context: Context, bitmap: Bitmap): File {
        // Get the context wrapper instance
        val wrapper = ContextWrapper(context)

        // getDir creates the private images directory if it is missing. Two saves in the same
        // millisecond get the same name.
        var file = wrapper.getDir("images", Context.MODE_PRIVATE)

        file = File(file, "JPEG_${System.currentTimeMillis()}.jpg")

        try {
            val stream: OutputStream = FileOutputStream(file)

            // Quality 100 is the JPEG maximum. Errors are only printed, so the returned File may
            // be missing or incomplete.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)

            stream.flush()

            stream.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return file
    }


}
