/*
 * Covers opening an event from the agenda, deleting one occurrence or a whole series, and
 * searching, all through the real screens under Robolectric. Events are saved through the events
 * helper; view opens ViewEventsActivity on one occurrence, delete drives its delete dialog, and
 * loaded reads back what the event loader returns for a time range. Two tests install
 * TestCalendarProvider to check what reaches the device calendar, one of them syncing a device
 * calendar into the app before and after a deletion. Times are in seconds, and week is added to a
 * start to reach the next weekly occurrence.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.tasks.agenda.TestCalendarProvider
import com.ralrazo.tasks.agenda.allViews
import com.ralrazo.tasks.agenda.idle
import com.ralrazo.tasks.agenda.texts
import com.ralrazo.tasks.agenda.waitFor
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.eventlist.EventListAdapter
import com.ralrazo.tasks.agenda.eventlist.EventListFragment
import com.ralrazo.tasks.agenda.helper.CalendarEventsHelper
import com.ralrazo.tasks.agenda.helper.getDavHelper
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.model.ListEvent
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
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Viewing and deleting an event and searching events, through the app's screens. */
@RunWith(RobolectricTestRunner::class)
class ViewSearchTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The helper's WEEK constant as a Long, used as the seconds between weekly occurrences.
     */
    private val week = CalendarEventsHelper.WEEK.toLong()

    @Before
    fun emptyDatabase() {
        Thread { EventsDatabase.getInstance(app).clearAllTables() }.apply { start() }.join()
        PreferenceManager.addEventType("1")
    }

    private fun save(event: Events): Events = event.also { app.getEventsHelper().insertEvent(it, false, false) }

    /** The events between the times, as the views load them. */
    private fun loaded(from: Long, to: Long): List<Events> {
        // getEvents answers through a callback, so a latch blocks the test until it runs; the
        // 10-second wait fails the test instead of hanging it.
        val done = CountDownLatch(1)
        var events: List<Events> = emptyList()
        // The query runs on its own thread, off the main thread.
        Thread { app.getEventsHelper().getEvents(from, to, 0L, null) { events = it; done.countDown() } }.start()
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return events
    }

    private fun view(id: Long, occurrenceTS: Long) = Robolectric.buildActivity(
        ViewEventsActivity::class.java,
        Intent(app, ViewEventsActivity::class.java).putExtra("event_id", id).putExtra("event_occurrence_ts", occurrenceTS)
    ).setup().get().also { activity -> waitFor("the event loaded") { activity.binding.title.text.isNotEmpty() } }

    /** Taps Delete, picks the option (0 this occurrence, 1 this and following, 2 all) and confirms; waits for the screen to close. */
    private fun delete(activity: ViewEventsActivity, option: Int) {
        activity.binding.row.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Option 0 is the dialog's preselected choice, so only options 1 and 2 click a radio
        // button, the one in that adapter row.
        if (option > 0) {
            val rows = allViews(dialog.window!!.decorView).filterIsInstance<RecyclerView>().first()
            allViews(rows.findViewHolderForAdapterPosition(option)!!.itemView).first { it is RadioButton }.performClick()
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen finishes after the deletion, which is what the wait detects.
        waitFor("the view screen closed") { activity.isFinishing }
    }

    @Test
    fun anEventTappedInTheAgendaOpensWithItsTitleAndDescription() {
        val start = DateTime().plusDays(2).withTime(9, 0, 0, 0).millis / 1000
        save(Events(null, start, start + 3600, "Team review", description = "Room 4, bring the slides"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.binding.navEvents.performClick()
        idle()
        val list = main.fragmentHolders.last() as EventListFragment
        waitFor("the event in the agenda") { "Team review" in texts(list.requireView()) }
        // Walks up from the title text to the RecyclerView's item view, which takes the click.
        var row: View = allViews(list.requireView()).first { it is TextView && it.text.toString() == "Team review" }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        val intent = shadowOf(main).nextStartedActivity

        val shown = Robolectric.buildActivity(ViewEventsActivity::class.java, intent).setup().get()
        waitFor("the title") { shown.binding.title.text.toString() == "Team review" }
        assertEquals("Room 4, bring the slides", shown.binding.description.text.toString())
        // A single event's occurrence timestamp is its own start.
        assertEquals(start, shown.occurrenceTimestamp)
    }

    @Test
    fun deletingOneOccurrenceOfALocalWeeklyEventKeepsTheOthersAndWritesNothingToTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val provider = TestCalendarProvider.install()
        val start = DateTime().plusDays(1).withTime(18, 0, 0, 0).millis / 1000
        val event = save(Events(null, start, start + 3600, "Choir", repeatInterval = week.toInt()))

        // Deletes only the second occurrence, one week after the start.
        delete(view(event.id!!, start + week), 0)
        val starts = loaded(start, start + 3 * week).map { it.startTs }
        // The occurrence at start + week is gone, while the first, third and fourth remain.
        assertEquals(listOf(start, start + 2 * week, start + 3 * week), starts.sorted())
        // The event exists only in the app, so nothing is written to the device calendar provider.
        assertTrue(provider.events().isEmpty())
    }

    @Test
    fun aDeviceCalendarOccurrenceDeletedStaysDeletedAfterTheNextSync() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val provider = TestCalendarProvider.install()
        val calendarId = provider.addCalendar("Work", "ana@example.com", 0xFF43A047.toInt())
        // Marks the new device calendar as synced, so that refreshCalendars imports its events.
        PreferenceManager.prefEditor.putString("caldav_synced_calendar_ids", "$calendarId").apply()
        val start = DateTime().plusDays(1).withTime(8, 0, 0, 0).millis / 1000
        provider.addEvent(calendarId, "Gym", start, "FREQ=WEEKLY;INTERVAL=1")
        // Each sync runs on a thread and is joined before the test reads the database.
        val sync = { Thread { app.getDavHelper().refreshCalendars(false) {} }.apply { start() }.join() }
        sync()
        val gym = loaded(start, start + week).single { it.title == "Gym" && it.startTs == start }

        // Deletes the second weekly occurrence of the synced event.
        delete(view(gym.id!!, start + week), 0)
        sync()
        val events = loaded(start, start + 2 * week)
        // After a second sync the deleted occurrence has not come back: only the first and third
        // remain.
        assertEquals(listOf(start, start + 2 * week), events.map { it.startTs }.sorted())
        assertTrue(events.all { it.title == "Gym" })
        // On the device side the deletion is kept as a row linked to the original event, with an
        // original_id and eventStatus "2".
        assertTrue(provider.events().any { it["original_id"] != null && it["eventStatus"] == "2" })
    }

    @Test
    fun deletingAllRemovesTheSeries() {
        val start = DateTime().plusDays(1).withTime(7, 0, 0, 0).millis / 1000
        val event = save(Events(null, start, start + 1800, "Run", repeatInterval = week.toInt()))

        // Option 2 deletes all occurrences, even when opened from the third one.
        delete(view(event.id!!, start + 2 * week), 2)
        // Nothing remains over five weeks from the first start.
        assertTrue(loaded(start, start + 5 * week).isEmpty())
    }

    @Test
    fun searchListsEveryHitAcrossTheScrolledRangesAndOpensTheTappedOne() {
        // 30 hits in the first range (half a year back to a year ahead), 5 beyond it that the endless scroll adds.
        val base = DateTime().plusDays(1).withTime(12, 0, 0, 0)
        val hits = (0 until 35).map { i ->
            val day = if (i < 30) base.plusDays(i) else base.plusMonths(13).plusDays(i)
            // Hits 0 to 29 fall on the thirty days from tomorrow; hits 30 to 34 fall thirteen
            // months and 30 to 34 days ahead.
            save(Events(null, day.millis / 1000, day.millis / 1000 + 600, "Piano lesson $i"))
        }
        // A non-matching event on the same day as the first hit, which must not be listed.
        save(Events(null, base.millis / 1000, base.millis / 1000 + 600, "Dentist"))
        val search = Robolectric.buildActivity(EventsSearchActivity::class.java).setup().get()
        val results = search.binding.rvSearchResults
        // The adapter rows can include non-event items, so only ListEvent rows are counted as
        // hits.
        fun rows() = (results.adapter as? EventListAdapter)?.items.orEmpty()
        fun shown() = rows().mapNotNull { (it as? ListEvent)?.title }

        // The lower-case query matches titles starting with "Piano".
        search.binding.etSearch.setText("piano")
        waitFor("the first 30 hits") { shown().size == 30 }
        // an earlier keystroke's search ending after this one's: each hit stays listed once
        ActionCallback(0, search, "pian").invoke(ArrayList(hits.take(30)))
        idle()
        // After the stale callback the count stays at 30, with no hit listed twice.
        assertEquals(30, shown().size)
        // Scrolling to the end loads the next range, which holds the five far hits.
        results.scrollBy(0, 1_000_000)
        waitFor("all 35 hits") { shown().size == 35 }
        assertEquals(hits.map { it.title }.toSet(), shown().toSet())

        results.scrollToPosition(0)
        idle()
        // The first ListEvent row is tapped, since rows before it may not be events.
        results.findViewHolderForAdapterPosition(rows().indexOfFirst { it is ListEvent })!!.itemView.performClick()
        val opened = shadowOf(search).nextStartedActivity
        assertEquals(ViewEventsActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getLongExtra("event_id", 0) in hits.map { it.id })

        search.binding.etSearch.setText("violin")
        // A query with no hits shows the first placeholder and hides the list.
        waitFor("the empty state") { search.binding.searchPlaceholder.isShown && !results.isShown }
        search.binding.etSearch.setText("")
        // An empty query shows the second placeholder instead, and the first one is hidden.
        waitFor("the list cleared") { search.binding.searchPlaceholder2.isShown && !results.isShown }
        assertFalse(search.binding.searchPlaceholder.isShown)
    }
}
