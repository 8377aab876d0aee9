/*
 * Saves events and event types through CalendarEventsHelper and reads them back, either through
 * getEvents (wrapped by load, which waits on a latch) or directly from the DAO. Before each test,
 * the JVM and Joda-Time default zones are set to Berlin and every table of the process-wide
 * database is cleared. Timestamps are in seconds and are built by ts from a day code plus an hour.
 * The tests cover range expansion of daily series with exceptions, search by title or location,
 * "delete this occurrence", "this and following", deleting a whole series together with its
 * split-off occurrence, the order of event types, and getEvents still delivering repeating events
 * when the single-events query throws.
 */
package com.ralrazo.tasks.agenda.database

import android.app.Activity
import android.content.Context
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.CalendarEventsHelper
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Events and event types saved through CalendarEventsHelper into the app's Room database, and read back. */
@RunWith(RobolectricTestRunner::class)
class CalendarDataTest {
    private lateinit var context: Context
    private lateinit var helper: CalendarEventsHelper
    /**
     * This is captured when the test instance is built, before setUp changes the zone, so tearDown
     * can restore the machine's own zone.
     */
    private val savedZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // Both the JVM and Joda-Time defaults are set, so day codes and day-start timestamps come
        // out the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Berlin"))
        context = RuntimeEnvironment.getApplication()
        // The database is a process-wide singleton: start every test from empty tables.
        EventsDatabase.getInstance(context).clearAllTables()
        helper = context.getEventsHelper()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(savedZone)
        // The Joda default is rebuilt from the saved JVM zone, because only that zone was
        // recorded.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(savedZone))
    }

    @Test
    fun savedEventIsFoundByRangeSearchAndIdAndKeepsItsExceptions() {
        val typeId = helper.insertEventType(EventType(null, "Regular event", 0xFF2196F3.toInt()))
        val dentist = Events(null, startTs = ts("20250311", 14), endTs = ts("20250311", 15), title = "Dentist",
            location = "Main street", eventType = typeId)
        // The daily series runs from the 10th at 9:00 and lasts 900 s, which is 15 minutes. The
        // 12th is listed as an exception.
        val standup = Events(null, startTs = ts("20250310", 9), endTs = ts("20250310", 9) + 900, title = "Standup",
            repeatInterval = CalendarEventsHelper.DAY, repetitionExceptions = listOf("20250312"), eventType = typeId)
        val dentistId = save(dentist)
        val standupId = save(standup)

        // by id: every column comes back, the exceptions list too
        assertEquals(dentist.copy(id = dentistId), helper.eventsDao.getById(dentistId))
        assertEquals(standup.copy(id = standupId), helper.eventsDao.getById(standupId))

        // by range: the single event and the daily one's occurrences, the 12th skipped
        val from = Formatter.getDayStartTS("20250310")
        val to = Formatter.getDayEndTS("20250314")
        // load sorts by start, then by title. On the 11th, Standup at 9:00 therefore comes before
        // Dentist at 14:00. The 12th is missing because of the exception.
        assertEquals(
            listOf("Standup 20250310", "Standup 20250311", "Dentist 20250311", "Standup 20250313", "Standup 20250314"),
            load(from, to).map(::label)
        )
        // by the event's id, and by search (title or location, only the displayed types)
        assertEquals(listOf("Dentist 20250311"), load(from, to, eventId = dentistId).map(::label))
        // "main str" matches Dentist's location "Main street", so the match is by substring and
        // ignores case.
        assertEquals(listOf("Dentist 20250311"), load(from, to, query = "main str").map(::label))
        // "andu" matches Standup's title in four occurrences: the 10th, 11th, 13th and 14th.
        assertEquals(4, load(from, to, query = "andu").size)
        assertEquals(emptyList<String>(), load(from, to, query = "dinner").map(::label))

        // "delete this occurrence" adds an exception that is stored and skipped from then on
        helper.excludeOccurrence(standupId, ts("20250313", 9))
        assertEquals(listOf("20250312", "20250313"), helper.eventsDao.getById(standupId)!!.repetitionExceptions)
        assertEquals(listOf("Standup 20250310", "Standup 20250311", "Standup 20250314"),
            load(from, to, eventId = standupId).map(::label))
    }

    @Test
    fun deletingFollowingOccurrencesEndsTheSeriesAndDeletingAllTakesItsSplitOffOccurrence() {
        val typeId = helper.insertEventType(EventType(null, "Regular event", 0))
        val start = ts("20250310", 9)
        val standupId = save(Events(null, startTs = start, endTs = start + 900, title = "Standup",
            repeatInterval = CalendarEventsHelper.DAY, eventType = typeId))
        // the 12th edited alone: split off as its own event, skipped in the series
        val movedId = save(Events(null, startTs = ts("20250312", 11), endTs = ts("20250312", 11) + 900, title = "Standup",
            parentId = standupId, eventType = typeId))
        helper.excludeOccurrence(standupId, ts("20250312", 9))
        // "this and following" from the 14th
        helper.addEventRepeatLimit(standupId, ts("20250314", 9))

        val from = Formatter.getDayStartTS("20250310")
        val to = Formatter.getDayEndTS("20250320")
        // "Standup 20250312" here is the split-off event at 11:00, because the series itself skips
        // the 12th.
        assertEquals(listOf("Standup 20250310", "Standup 20250311", "Standup 20250312", "Standup 20250313"),
            load(from, to).map(::label))

        // "all": the series and the occurrence split off it
        helper.deleteEvents(listOf(standupId), false)
        // Deleting the parent series also removes the event whose parentId points at it.
        assertEquals(null, helper.eventsDao.getById(movedId))
        assertEquals(emptyList<Events>(), load(from, to))
    }

    @Test
    fun eventTypesAreListedInTitleOrder() {
        // The types are inserted out of order, so the expected list shows that getEventTypes sorts
        // them by title.
        listOf("Work", "Birthdays", "Regular event", "Holidays").forEach {
            helper.insertEventType(EventType(null, it, 0))
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var titles: List<String>? = null
        // The callback sets titles. The loop sleeps 10 ms and then idles the main looper, so the
        // posted callback runs. If nothing arrives within 10 s, titles stays null and the
        // assertion fails.
        helper.getEventTypes(activity, false) { types -> titles = types.map { it.title } }
        // loaded on a background thread, handed over on the main thread
        val deadline = System.currentTimeMillis() + 10_000
        while (titles == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("Birthdays", "Holidays", "Regular event", "Work"), titles)
    }

    @Test
    fun searchStillDeliversRepeatingEventsWhenTheSingleEventsQueryFails() {
        val typeId = helper.insertEventType(EventType(null, "Regular event", 0))
        val single = save(Events(null, startTs = ts("20250311", 14), endTs = ts("20250311", 15), title = "Team lunch", eventType = typeId))
        save(Events(null, startTs = ts("20250310", 9), endTs = ts("20250310", 10), title = "Team standup",
            repeatInterval = CalendarEventsHelper.DAY, repeatLimit = -2, eventType = typeId))
        // a row whose exceptions column no longer parses: reading it throws in the DAO
        EventsDatabase.getInstance(context).openHelper.writableDatabase
            .execSQL("UPDATE EtCalendarEvents SET repetition_exceptions = 'broken' WHERE id = ?", arrayOf(single))

        val from = Formatter.getDayStartTS("20250310")
        val to = Formatter.getDayEndTS("20250314")
        // The DAO's single-events search throws. Even so, load still returns only the series'
        // occurrences on the 10th and 11th, and "Team lunch" is absent.
        assertThrows(Exception::class.java) { helper.eventsDao.searchSingleEvents(from, to, listOf(typeId), "%team%") }
        val found = load(from, to, query = "team")
        assertEquals(listOf("Team standup 20250310", "Team standup 20250311"), found.map(::label))
    }

    /**
     * Example: ts("20250311", 14) is the start of the 11th plus 14 × 3600 = 50400 seconds.
     */
    private fun ts(dayCode: String, hour: Int) = Formatter.getDayStartTS(dayCode) + hour * 3600L

    /**
     * The label uses the day code of the event's own start, so a moved occurrence is labelled with
     * the day it now falls on.
     */
    private fun label(event: Events) = "${event.title} ${Formatter.getDayCodeFromTS(event.startTs)}"

    private fun save(event: Events): Long {
        var id = 0L
        // The assertion right after this call relies on insertEvent having called its callback
        // before it returns. An id of 0 fails the assertion.
        helper.insertEvent(event, false, false) { id = it }
        assertTrue(id > 0)
        return id
    }

    /** helper.getEvents answers on a background thread. */
    private fun load(from: Long, to: Long, eventId: Long = -1L, query: String? = null): List<Events> {
        // The latch waits up to 10 seconds for the answer from the background thread. If it times
        // out, the test fails instead of returning an empty list.
        val latch = CountDownLatch(1)
        var result: List<Events> = emptyList()
        helper.getEvents(from, to, eventId, query) {
            // Sorting by start, with the title breaking ties, makes the order of the result fixed
            // whatever order the helper delivers it in.
            result = it.sortedWith(compareBy({ e -> e.startTs }, { e -> e.title }))
            latch.countDown()
        }
        assertTrue("events not delivered", latch.await(10, TimeUnit.SECONDS))
        return result
    }
}
