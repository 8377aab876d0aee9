/*
 * Drives the app against the test's calendar provider to check that device calendars chosen for
 * sync become event types holding their events, that unticking a calendar hides its events, and
 * that repeat rules and all-day spans survive a round trip. setUp runs before each test: it
 * empties the events database, adds event type "1" to the preferences, grants calendar permissions
 * and installs a fresh provider. Helpers then add calendars and events to the provider and either
 * start MainActivity, whose start syncs, or call refreshCalendars directly. Database reads go
 * through background, and UI checks poll with waitFor until the sync's result is on screen.
 */
package com.ralrazo.tasks.agenda.helper

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.ralrazo.tasks.agenda.TestCalendarProvider
import com.ralrazo.tasks.agenda.allViews
import com.ralrazo.tasks.agenda.idle
import com.ralrazo.tasks.agenda.texts
import com.ralrazo.tasks.agenda.waitFor
import com.ralrazo.tasks.agenda.activity.AccountsActivity
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.eventlist.EventListFragment
import com.ralrazo.tasks.agenda.month.fragmant.MonthFragmentsMain
import com.ralrazo.tasks.agenda.month.view.MonthViewWrapper
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Calendars shown and the device calendars kept in sync both ways, with a calendar provider of the test's. */
@RunWith(RobolectricTestRunner::class)
class CalendarSyncTest {
    /**
     * A getter, so the application is looked up on each use rather than held in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var provider: TestCalendarProvider
    /**
     * Ten o'clock tomorrow, local time, fixed when the test instance is built, so every event
     * placed there is in the future and falls on one day code; it is passed to the provider in
     * seconds.
     */
    private val tomorrow = DateTime().plusDays(1).withTime(10, 0, 0, 0)

    @Before
    fun setUp() {
        // The tables are cleared on a thread of their own and joined, as background does, so every
        // test starts from empty tables.
        Thread { EventsDatabase.getInstance(app).clearAllTables() }.apply { start() }.join()
        PreferenceManager.addEventType("1")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // A new provider per test; the helpers add calendars and events to it and read its rows
        // back.
        provider = TestCalendarProvider.install()
    }

    /** Runs the work on a thread of its own, as the app does off the main thread, and returns its result. */
    private fun <T> background(work: () -> T): T {
        var result: T? = null
        // result is written on the worker thread, and join() makes that write visible before it is
        // read; a null result throws at the !! below.
        Thread { result = work() }.apply { start() }.join()
        return result!!
    }

    private fun eventTypes(): List<EventType> = background { app.getEventTypesDao().getEventTypes() }

    /** The agenda list, opened from its tab when another view is shown. */
    private fun agenda(main: MainActivity): View {
        // fragmentHolders works as a stack whose last entry is the fragment on screen; idle() lets
        // the tab's fragment transaction finish before the cast below.
        if (main.fragmentHolders.last() !is EventListFragment) {
            main.binding.navEvents.performClick()
            idle()
        }
        return (main.fragmentHolders.last() as EventListFragment).requireView()
    }

    /** A device calendar "Work", chosen for sync and synced: its event type. */
    private fun syncedWorkCalendar(): EventType {
        // The id the provider returns is the one the app keeps as caldavCalendarId, which is how
        // the type is found at the end.
        val calendarId = provider.addCalendar("Work", "ana@example.com", 0xFF1E88E5.toInt())
        // The synced-calendar preference holds the ids as a string; with one calendar it is just
        // that id.
        PreferenceManager.prefEditor.putString("caldav_synced_calendar_ids", "$calendarId").apply()
        background { app.getDavHelper().refreshCalendars(false) {} }
        // single() fails if the sync made no type for the calendar, or more than one.
        return eventTypes().single { it.caldavCalendarId.toLong() == calendarId }
    }

    /** Two calendars synced into Main: "Work" (with "Budget meeting") and "Family" (with "Piano recital"), tomorrow. */
    private fun twoCalendarsInMain(): MainActivity {
        val work = provider.addCalendar("Work", "ana@example.com", 0xFF1E88E5.toInt())
        val family = provider.addCalendar("Family", "ana@example.com", 0xFFE53935.toInt())
        // Both events start at the same second, so they fall on the same day and show in one
        // agenda.
        provider.addEvent(work, "Budget meeting", tomorrow.millis / 1000)
        provider.addEvent(family, "Piano recital", tomorrow.millis / 1000)
        // setup() takes MainActivity through create, start and resume, and that start runs the
        // sync awaited below.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both titles in the agenda mean both calendars' events reached the database and the list
        // reloaded.
        waitFor("both events in the agenda") { texts(agenda(main)).containsAll(listOf("Budget meeting", "Piano recital")) }
        return main
    }

    @Test
    fun twoDeviceCalendarsBecomeTwoEventTypesWithTheirEventsAfterASyncFromMain() {
        twoCalendarsInMain()
        // A second start syncs again: still one type for each calendar.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The progress indicator is visible while a sync runs, so its going away marks the second
        // sync as finished.
        waitFor("the second sync done") { again.binding.layoutHome.progressIndicator.visibility != View.VISIBLE }
        // Types with caldavCalendarId 0 are left out, so only those made from device calendars
        // remain; exactly two shows the second sync added no duplicates.
        val types = eventTypes().filter { it.caldavCalendarId != 0 }
        assertEquals(listOf("Family", "Work"), types.map { it.title }.sorted())
        // Synced events are keyed by CALDAV_SOURCE_PREFIX followed by the calendar id, so this
        // reads only Work's events.
        val events = background { app.getEventsDao().getByKey("${Events.CALDAV_SOURCE_PREFIX}${types.first { it.title == "Work" }.caldavCalendarId}") }
        assertEquals(listOf("Budget meeting"), events.map { it.title })
        assertEquals(types.first { it.title == "Work" }.id, events.single().eventType)
    }

    @Test
    fun untickingACalendarOnTheAccountsScreenHidesItsEventsFromTheMonthViewAndTheAgenda() {
        val main = twoCalendarsInMain()
        main.binding.navAccounts.performClick()
        // The accounts tab starts AccountsActivity for a result; the shadow records that intent,
        // and the screen is built from it here.
        val opened = shadowOf(main).nextStartedActivityForResult
        val accounts = Robolectric.buildActivity(AccountsActivity::class.java, opened.intent).setup().get()
        waitFor("the calendars listed") { "Work" in texts(accounts.binding.root) }
        var row = allViews(accounts.binding.accountsRecyclerView).first { it is TextView && it.text.toString() == "Work" }
        // Walks up from the "Work" label until the parent is the recycler view itself, so the
        // check box found next belongs to that row only.
        while (row.parent != accounts.binding.accountsRecyclerView) row = row.parent as View
        allViews(row).filterIsInstance<CheckBox>().single().performClick()
        accounts.binding.btnNone.performClick()
        idle()
        assertTrue(accounts.isFinishing)
        // The shadow does not deliver results by itself, so RESULT_OK is handed to MainActivity
        // here, which makes it reload.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null)

        waitFor("only the family event in the agenda") { texts(agenda(main)).let { "Piano recital" in it && "Budget meeting" !in it } }
        main.binding.navMonth.performClick()
        idle()
        val month = main.fragmentHolders.last() as MonthFragmentsMain
        // Day cells are matched by day code, so dayTitles reads only tomorrow's cell in every
        // MonthViewWrapper on screen.
        val code = Formatter.getDayCodeFromDateTime(tomorrow)
        fun dayTitles() = allViews(month.requireView()).filterIsInstance<MonthViewWrapper>().flatMap { w -> w.days.filter { it.code == code }.flatMap { it.dayEvents.map { e -> e.title } } }
        waitFor("the family event in the month view") { "Piano recital" in dayTitles() }
        // Checked once the family event shows, so the month view has loaded and the missing title
        // means hidden, not yet to be drawn.
        assertFalse("Budget meeting" in dayTitles())
    }

    @Test
    fun aWeeklyEventSavedToADeviceCalendarReachesTheProviderWithItsRuleAndStaysWeekly() {
        val type = syncedWorkCalendar()
        val start = tomorrow.millis / 1000
        // Mondays and Thursdays, ten times.
        val event = Events(null, start, start + 3600, "Physio", repeatInterval = CalendarEventsHelper.WEEK, repeatRule = 1 or 8, repeatLimit = -10,
            eventType = type.id!!, source = "${Events.CALDAV_SOURCE_PREFIX}${type.caldavCalendarId}")
        // Saved through the app's helper; the provider must then hold exactly one row, with the
        // repeat written as an iCalendar rule.
        background { app.getEventsHelper().insertEvent(event, true, false) }
        // repeatRule 1 or 8 (9) becomes BYDAY=MO,TH, and repeatLimit -10 becomes COUNT=10, so a
        // negative limit counts occurrences.
        assertEquals("FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,TH;COUNT=10", provider.events().single()["rrule"])

        background { app.getDavHelper().refreshCalendars(false) {} }
        val synced = background { app.getEventsDao().getById(event.id!!)!! }
        // After a sync reads the row back, the event still holds the same interval, day bits and
        // count.
        assertEquals(listOf(CalendarEventsHelper.WEEK, 1 or 8, -10L), listOf(synced.repeatInterval, synced.repeatRule, synced.repeatLimit))
    }

    @Test
    fun aRepeatingAllDayEventSavedToADeviceCalendarKeepsItsWholeDayThroughEachSync() {
        val type = syncedWorkCalendar()
        val day = tomorrow.withTimeAtStartOfDay().millis / 1000
        // day + 86399 is the last second of a 24-hour day starting at local midnight.
        val event = Events(null, day, day + 86399, "Holiday camp", repeatInterval = CalendarEventsHelper.WEEK, flags = Events.FLAG_ALL_DAY,
            eventType = type.id!!, source = "${Events.CALDAV_SOURCE_PREFIX}${type.caldavCalendarId}")
        background { app.getEventsHelper().insertEvent(event, true, false) }
        // In the provider the all-day span is held as a duration of one day.
        assertEquals("P1D", provider.events().single()["duration"])

        // Two syncs, so a shift of start or end added by each read-back would show up.
        repeat(2) { background { app.getDavHelper().refreshCalendars(false) {} } }
        val synced = background { app.getEventsDao().getById(event.id!!)!! }
        assertEquals(listOf(day, day + 86399), listOf(synced.startTs, synced.endTs))
    }

    @Test
    fun aChangeInTheProviderWhileMainIsOpenShowsTheChangedEvent() {
        val main = twoCalendarsInMain()
        // The provider's row id, from its _id column, builds the event's content URI.
        val budget = provider.events().single { it["title"] == "Budget meeting" }["_id"]!!.toLong()
        // The change goes through the content resolver with no sync called here, so the open
        // MainActivity must notice the provider change on its own.
        app.contentResolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, budget),
            ContentValues().apply { put(CalendarContract.Events.TITLE, "Budget review") }, null, null)

        waitFor("the changed title in the agenda") { texts(agenda(main)).let { "Budget review" in it && "Budget meeting" !in it } }
    }
}
