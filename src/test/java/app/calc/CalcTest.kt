/*
 * Checks small helpers against exact expected values; one test changes the JVM default time zone
 * and restores it in finally, so later tests see the original zone.
 */
package app.calc

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import sudoku.isValidPos
import java.util.TimeZone

class CalcTest {
    @Test
    fun combinationsKeepOrderAndTimesRoundTrip() {
        assertEquals(listOf(listOf(1, 2), listOf(1, 3), listOf(2, 3)), listOf(1, 2, 3).combinations(2))
        assertEquals(emptyList<List<Int>>(), listOf(1, 2).combinations(3))
        assertEquals("01:02:05", formatSeconds(3725))
        assertEquals(3725L, parseTimeToSeconds("01:02:05"))
    }

    @Test
    fun coveringPathsWithRequireConnectedLeaveOneRegion() {
        // in a row of three cells only an end cell leaves the other two joined
        assertEquals(setOf(setOf(0 to 0), setOf(0 to 2)), enumerateCoveringPaths(1, 3, 1, true))
    }

    @Test
    fun daysBetweenCountsCalendarDaysAcrossADaylightSavingSwitch() {
        val zone = TimeZone.getDefault()
        try {
            // This zone switches to daylight saving between the two test dates, so one of the days
            // lasts 23 hours; dividing 47 elapsed hours by 24 would floor to 1, so the expected 2
            // shows that calendar days are counted.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
            assertEquals(2L, daysBetween("2021-03-13", "2021-03-15"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun cellPositionsOutsideTheBoardAreInvalid() {
        assertTrue(isValidPos("A1") && isValidPos("I9") && isValidPos("E5"))
        assertFalse(isValidPos("B0") || isValidPos("B:") || isValidPos("BZ"))
    }
}
