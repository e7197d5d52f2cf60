/*
 * Formats elapsed milliseconds as clock text and measures the distance between two HH:mm:ss
 * strings. getFormattedTime splits a duration into hours, minutes, seconds and optionally
 * hundredths, and pads each part to two digits. calculateMismatch normalizes both strings through
 * validateTimeFormat, parses them with the same pattern and prints the absolute gap. It returns an
 * empty string when anything in that path throws.
 */
package sas.sipremcol.co.utils.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object TimerUtils {
    /**
     * Consultar tiempo del cronometro dado milisegundos
     *
     * @param timeInMillis Tiempo en milisegundos
     * @param includeMillis Incluir las centésimas de segundo en el texto
     * @return Tiempo en formato HH:mm:ss o HH:mm:ss:SS
     */
    fun getFormattedTime(timeInMillis: Long, includeMillis: Boolean): String {
        // Peels off whole units from largest to smallest, so for 3,723,450 ms the hour is 1, the
        // remainder is 123,450, the minutes are 2, the remainder is 3,450 and the seconds are 3.
        val hour = TimeUnit.MILLISECONDS.toHours(timeInMillis)
        val countTimeWithoutHour = timeInMillis - TimeUnit.HOURS.toMillis(hour)
        val min = TimeUnit.MILLISECONDS.toMinutes(countTimeWithoutHour)
        val countTimeWithoutMinute = (countTimeWithoutHour
                - TimeUnit.MINUTES.toMillis(min))
        val sec = TimeUnit.MILLISECONDS.toSeconds(countTimeWithoutMinute)
        // Hours are not wrapped at 24, so a duration of 25 hours prints as 25 and not 01.
        if (!includeMillis) {
            return StringBuilder()
                .append(if (hour < 10) "0" else "").append(hour).append(':')
                .append(if (min < 10) "0" else "").append(min).append(':')
                .append(if (sec < 10) "0" else "").append(sec)
                .toString()
        }
        // Leftover milliseconds divided by 10 give hundredths in 0..99; continuing the example,
        // (3,450 - 3,000) / 10 = 45, which yields "01:02:03:45".
        val milsec = (countTimeWithoutMinute - TimeUnit.SECONDS.toMillis(sec)) / 10
        return StringBuilder()
            .append(if (hour < 10) "0" else "").append(hour).append(':')
            .append(if (min < 10) "0" else "").append(min).append(':')
            .append(if (sec < 10) "0" else "").append(sec).append(':')
            .append(if (milsec < 10) "0" else "").append(milsec)
            .toString()
    }

    /**
     * Calcular la diferencia entre dos horas
     *
     * @param date Fecha de configuración del tiempo en formato HH:mm:ss
     * @param actual Fecha del usuario en formato HH:mm:ss
     * @return Diferencia en formato HH:mm:ss, o vacío si alguna hora no es válida
     */
    fun calculateMismatch(date: String, actual: String): String {
        // This value is both the default result and a sentinel: when the first time normalizes to
        // exactly "00:00:00", the check below skips the calculation and "00:00:00" is returned.
        var finallyString = "00:00:00"
        try {
            val validResponseTimeConfig = validateTimeFormat(date)
            val validResponseTimePerson = validateTimeFormat(actual)

            if (validResponseTimeConfig != finallyString) {
                //Validez formato XX:XX:XX
                val formattedHour: String = if (validResponseTimeConfig.split(":")[0].toInt() in 0..9)
                    "0${validResponseTimeConfig.split(":")[0].toInt()}" else validResponseTimeConfig.split(":")[0].toInt().toString()
                // Re-pads each part to two digits, so "7:5:3" becomes "07:05:03" before parsing.
                val formattedMinutes: String = if (validResponseTimeConfig.split(":")[1].toInt() in 0..9)
                    "0${validResponseTimeConfig.split(":")[1].toInt()}" else validResponseTimeConfig.split(":")[1].toInt().toString()
                val formattedSecond: String = if (validResponseTimeConfig.split(":")[2].toInt() in 0..9)
                    "0${validResponseTimeConfig.split(":")[2].toInt()}" else validResponseTimeConfig.split(":")[2].toInt().toString()

                val resultFinal = "${formattedHour}:${formattedMinutes}:${formattedSecond}"

                //Obtener horas minutos y segundos
                val formatHour = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                // Both strings are parsed as times on the same day, so subtracting their epoch
                // values gives only the time-of-day difference.
                val date1 = formatHour.parse(resultFinal)
                val date2 = formatHour.parse(validResponseTimePerson)

                val mills = (date1?.time ?: 0L) - (date2?.time ?: 0L)

                // Integer division truncates toward zero and abs drops the sign, so the order of
                // the two arguments does not matter; 08:00:00 against 09:30:15 gives -5,415,000
                // ms, then hour 1, min 30, sec 15, which yields "01:30:15".
                val hour = abs((mills / (1000 * 60 * 60)).toInt())
                val min = abs(((mills / (1000 * 60)) % 60).toInt())
                val sec = abs(((mills / 1000) % 60).toInt())

                val formattedHour2: String = if (hour in 0..9)
                    "0${hour}" else hour.toString()
                val formattedMinutes2: String = if (min in 0..9)
                    "0${min}" else min.toString()
                val formattedSecond2: String = if (sec in 0..9)
                    "0${sec}" else sec.toString()

                finallyString = "$formattedHour2:$formattedMinutes2:$formattedSecond2"
            }
        } catch (e: Exception){
            e.printStackTrace()
            // Any failure, such as a string with fewer than three colon-separated parts, a
            // non-numeric part or a parse error, turns the result into an empty string.
            finallyString = ""
        }
        return finallyString
    }

    /**
     * Only a part that is exactly "0" becomes "00"; other parts pass through unchanged, and fewer
     * than three parts throws IndexOutOfBoundsException, which calculateMismatch catches.
     */
    private fun validateTimeFormat(timeString: String): String {
        val hour = timeString.split(":")[0].let { if (it == "0") "00" else it }
        val minute = timeString.split(":")[1].let { if (it == "0") "00" else it }
        val second = timeString.split(":")[2].let { if (it == "0") "00" else it }

        return "$hour:$minute:$second"
    }
}
