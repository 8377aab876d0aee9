package com.ralrazo.tasks.agenda.helper

import com.ralrazo.tasks.agenda.database.entity.Events
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

/** The rules the calendar's jobs rest on: a repeating event's occurrences, and day codes against seconds. */
@RunWith(RobolectricTestRunner::class)
class OccurrenceRulesTest {
    private val savedZone = TimeZone.getDefault()

    private fun zone(id: String) {
        TimeZone.setDefault(TimeZone.getTimeZone(id))
        DateTimeZone.setDefault(DateTimeZone.forID(id))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(savedZone)
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(savedZone))
    }

    @Test
    fun weeklyOccurrencesSkipExceptionsCountTowardTheLimitAndKeepTheirLocalTimeOverDst() {
        zone("Europe/Berlin")
        val helper = RuntimeEnvironment.getApplication().getEventsHelper()
        // Mondays and Wednesdays at 10:00 from Monday 24 March 2025 (DST starts on the 30th), 5 times, the 26th skipped
        val start = Formatter.getDayStartTS("20250324") + 10 * 3600
        val event = Events(1L, startTs = start, endTs = start + 3600, title = "Gym", repeatInterval = CalendarEventsHelper.WEEK,
            repeatRule = 1 or 4, repeatLimit = -5, repetitionExceptions = listOf("20250326"))

        val all = helper.getOccurrences(event, Formatter.getDayStartTS("20250301"), Formatter.getDayEndTS("20250430"))
        assertEquals(listOf("20250324 10:00", "20250331 10:00", "20250402 10:00", "20250407 10:00"),
            all.map { Formatter.getDateTimeFromTS(it.startTs).toString("yyyyMMdd HH:mm") })
        assertEquals(listOf(3600L), all.map { it.endTs - it.startTs }.distinct())

        // a range that starts after the first occurrence still counts it
        val later = helper.getOccurrences(event, Formatter.getDayStartTS("20250401"), Formatter.getDayEndTS("20250430"))
        assertEquals(listOf("20250402", "20250407"), later.map { Formatter.getDayCodeFromTS(it.startTs) })
    }

    @Test
    fun dayCodesAndDayBoundsAgreeAroundMidnight() {
        // Berlin: the day DST starts has 23 hours
        zone("Europe/Berlin")
        checkDay("20250330", 23, 1743292800L)
        // Santiago (behind UTC): DST starts at midnight, so 8 September 2024 begins at 01:00
        zone("America/Santiago")
        checkDay("20240907", 24, 1725667200L)
        checkDay("20240908", 23, 1725753600L)
    }

    /** The day's first and last second, their day codes, and its all-day form (midnight UTC of that date). */
    private fun checkDay(dayCode: String, hours: Int, allDayUtc: Long) {
        val first = Formatter.getDayStartTS(dayCode)
        val last = Formatter.getDayEndTS(dayCode)
        assertEquals(dayCode, Formatter.getDayCodeFromTS(first))
        assertEquals(dayCode, Formatter.getDayCodeFromTS(last))
        assertTrue(Formatter.getDayCodeFromTS(first - 1) < dayCode)
        assertTrue(Formatter.getDayCodeFromTS(last + 1) > dayCode)
        assertEquals(hours * 3600L, last - first + 1)
        assertEquals(allDayUtc, Formatter.toAllDayTimestamp(first))
        assertEquals(allDayUtc, Formatter.toAllDayTimestamp(last))
    }
}
