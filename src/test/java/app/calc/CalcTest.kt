package app.calc

import org.junit.Assert.assertEquals
import org.junit.Test

class CalcTest {
    @Test
    fun combinationsKeepOrderAndTimesRoundTrip() {
        assertEquals(listOf(listOf(1, 2), listOf(1, 3), listOf(2, 3)), listOf(1, 2, 3).combinations(2))
        assertEquals(emptyList<List<Int>>(), listOf(1, 2).combinations(3))
        assertEquals("01:02:05", formatSeconds(3725))
        assertEquals(3725L, parseTimeToSeconds("01:02:05"))
    }
}
