/*
 * Unit tests for TimerUtils' time formatting and time gaps, and for AdapterHelper's row colours.
 */
package sas.sipremcol.co.utils.util

import org.junit.Assert.assertEquals
import org.junit.Test
import sas.sipremcol.co.feature.base.R
import sas.sipremcol.co.utils.helper.AdapterHelper

class TimerUtilsTest {

    @Test
    fun formatsElapsedTimeWithAndWithoutHundredths() {
        // 3,723,450 ms is 1 h 2 min 3 s 450 ms, so the hundredths show 45; 90,000,000 ms shows 25
        // hours, not wrapped at 24.
        assertEquals("01:02:03", TimerUtils.getFormattedTime(3_723_450, false))
        assertEquals("01:02:03:45", TimerUtils.getFormattedTime(3_723_450, true))
        assertEquals("25:00:00", TimerUtils.getFormattedTime(90_000_000, false))
    }

    @Test
    fun mismatchIsTheGapEitherWayAndEmptyForABadTime() {
        // The gap is the same in either order, single-digit fields are accepted, and a time
        // without seconds gives an empty string.
        assertEquals("01:29:45", TimerUtils.calculateMismatch("10:00:00", "08:30:15"))
        assertEquals("01:29:45", TimerUtils.calculateMismatch("8:30:15", "10:00:00"))
        assertEquals("00:00:00", TimerUtils.calculateMismatch("0:0:0", "10:00:00"))
        assertEquals("", TimerUtils.calculateMismatch("10:00", "08:30:15"))
    }

    @Test
    fun rowsAlternateColoursFromTheFirst() {
        // Even positions take the dark or the first colour, and odd positions white or the second.
        assertEquals(R.color.colorBackgroundGrayDark, AdapterHelper.getDarkColorByPosition(0))
        assertEquals(android.R.color.white, AdapterHelper.getDarkColorByPosition(1))
        assertEquals(7, AdapterHelper.getColorByPosition(2, 7, 9))
    }
}
