/*
 * Checks the yyyy-MM-dd helpers in DateUtils against dates computed here with Calendar and
 * SimpleDateFormat in the default time zone. The cases are today, shifted days, strict ordering,
 * and parsing a day string to epoch seconds at local midnight.
 */
package app.account

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {
    /**
     * Formats today moved by shift days; for example, -1 gives yesterday's date.
     */
    private fun day(shift: Int): String {
        val c = Calendar.getInstance()
        c.add(Calendar.DATE, shift)
        return SimpleDateFormat("yyyy-MM-dd").format(c.time)
    }

    @Test
    fun rangeChecksOnDayStrings() {
        assertEquals(day(0), DateUtils.formatToday())
        assertEquals(day(-1), DateUtils.formatShiftedDate(-1, Calendar.DATE))
        assertTrue(DateUtils.isAfter(DateUtils.formatToday(), DateUtils.formatShiftedDate(-7, Calendar.DATE)))
        assertFalse(DateUtils.isAfter("2024-01-09", "2024-01-10"))
        // isAfter is strict, so two equal days give false.
        assertFalse(DateUtils.isAfter("2024-01-10", "2024-01-10"))
    }

    @Test
    fun parseDayTimestampGivesMidnightSecondsOrNull() {
        val expected = SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05")!!.time / 1000
        assertEquals(expected, DateUtils.parseDayTimestamp("2024-03-05"))
        assertEquals(Date(expected * 1000).time % 1000, 0L)
        // Unparsable text and null both yield null rather than throwing.
        assertNull(DateUtils.parseDayTimestamp("yesterday"))
        assertNull(DateUtils.parseDayTimestamp(null))
    }
}
