/*
 * Fills AddEventsActivity's form as a user would and checks the events that the events helper
 * reads back for June 2030. Before each test, setUp fixes the clock and both default zones, turns
 * on 24-hour time, empties the events database and marks type 1 as shown; tearDown restores the
 * clock and the zones. Helpers open the form with intent extras, tap rows, answer the picker
 * fragments and the latest dialog, and wait for the activity to finish. june() then reads every
 * occurrence in the month through getEvents' callback, and juneTimes turns each one into a day and
 * time in the test zone.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.CalendarEventsHelper
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.ralrazo.tasks.agenda.idle
import com.ralrazo.tasks.agenda.waitFor
import com.ralrazo.tasks.agenda.click
import com.ralrazo.tasks.agenda.allViews

/**
 * Adding and editing events through AddEventsActivity's form: its rows, pickers and dialogs, as a user
 * fills them. The clock stands at Monday 10 June 2030, 09:00, in a zone without summer time.
 */
@RunWith(RobolectricTestRunner::class)
class AddEventTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val zone = DateTimeZone.forID("Asia/Kolkata")
    /**
     * JUnit makes a new instance for each test, so this captures the zone before setUp changes it,
     * and tearDown puts it back.
     */
    private val savedZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // The Java and Joda defaults are both set, so code using either library sees the same
        // zone.
        TimeZone.setDefault(zone.toTimeZone())
        DateTimeZone.setDefault(zone)
        // Joda's clock stays fixed at 09:00 on Monday 10 June, which is the date and start time a
        // new event's form defaults to in these tests.
        DateTimeUtils.setCurrentMillisFixed(DateTime(2030, 6, 10, 9, 0, zone).millis)
        // With this setting, checks for 24-hour time return true, so times are entered and shown
        // as HH:mm.
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The tables are cleared on a separate thread that is joined before the test continues, so
        // the work stays off the main thread that the test runs on and no rows remain from an
        // earlier test.
        Thread { EventsDatabase.getInstance(app).clearAllTables() }.apply { start() }.join()
        // As the first start does (SplashActivity): the regular event type (1) is shown.
        PreferenceManager.addEventType("1")
    }

    @After
    fun tearDown() {
        DateTimeUtils.setCurrentMillisSystem()
        TimeZone.setDefault(savedZone)
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(savedZone))
    }

    /**
     * The extras are applied to the intent before the activity is built. idle() then runs what the
     * activity posted during its start.
     */
    private fun open(extras: Intent.() -> Unit): AddEventsActivity =
        Robolectric.buildActivity(AddEventsActivity::class.java, Intent(app, AddEventsActivity::class.java).apply(extras))
            .setup().get().also { idle() }

    private fun newEvent() = open { putExtra("event_new", true) }

    /** Opens an occurrence of a saved event as the event screen's edit does, and waits for the form to fill. */
    private fun edit(event: Events, occurrenceTs: Long) =
        open { putExtra("event_id", event.id).putExtra("event_occurrence_ts", occurrenceTs).putExtra("event_details", true) }
            .also { waitFor("form filled") { it.binding.titleEditText.text.toString() == event.title } }

    /** Taps the row showing the text in the dialog shown last (a list row, or a colour swatch). */
    private fun choose(text: String) {
        // Takes the first TextView, in tree order, whose trimmed text equals the choice exactly.
        var row: View = allViews(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it is TextView && it.text.toString().trim() == text }
        // The text usually sits inside a row that holds the click listener, so the search climbs
        // parents until it finds one.
        while (!row.hasOnClickListeners()) row = row.parent as View
        click(row)
    }

    private fun pickTime(activity: AddEventsActivity, row: View, hour: Int, minute: Int) {
        click(row)
        // The time row shows a MaterialTimePicker tagged TIME_PICKER. The test sets its fields
        // directly and then presses OK, which reaches the form's listener.
        val picker = activity.supportFragmentManager.findFragmentByTag("TIME_PICKER") as MaterialTimePicker
        picker.hour = hour
        picker.minute = minute
        click(picker.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button)!!)
    }

    /** Taps the day in the calendar's month grid, then OK. */
    private fun pickDate(activity: AddEventsActivity, row: View, day: LocalDate) {
        click(row)
        val picker = activity.supportFragmentManager.findFragmentByTag("DATE_PICKER") as MaterialDatePicker<*>
        val root = picker.requireDialog().window!!.decorView
        // Each grid item is compared with the day's midnight in UTC, not in the test zone.
        val key = day.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis
        // The picker may hold several month grids, so the search looks for the one that contains
        // the day.
        val grid = allViews(root).filterIsInstance<GridView>().first { g -> (0 until g.count).any { g.adapter.getItem(it) == key } }
        val position = (0 until grid.count).first { grid.adapter.getItem(it) == key }
        // Child views exist only for the visible rows, so the child index is the adapter position
        // minus firstVisiblePosition.
        grid.performItemClick(grid.getChildAt(position - grid.firstVisiblePosition), position, grid.adapter.getItemId(position))
        click(root.findViewById<View>(com.google.android.material.R.id.confirm_button)!!)
    }

    /** Saves an edit of a repeating event, answering the scope dialog with the choice. */
    private fun saveEdit(activity: AddEventsActivity, scope: String) {
        click(activity.binding.saveButton)
        // Saving an edit of a repeating event first asks for the scope. Nothing is written until
        // the positive button is pressed.
        waitFor("scope dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        choose(scope)
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor("saved") { activity.isFinishing }
    }

    /**
     * Returns epoch seconds. For example, ts(3, 10) is 3 June 10:00 in Kolkata, which is 04:30
     * UTC.
     */
    private fun ts(day: Int, hour: Int, minute: Int = 0, at: DateTimeZone = zone) =
        DateTime(2030, 6, day, hour, minute, at).millis / 1000

    /** Yoga on Mondays from 3 June, 10:00-11:00, saved as the form saves it. */
    private fun weeklyYoga() = Events(null, ts(3, 10), ts(3, 11), "Yoga", repeatInterval = CalendarEventsHelper.WEEK,
        repeatRule = 1, timeZone = zone.id, reminder1Minutes = 0).also { app.getEventsHelper().insertEvent(it, false, false) }

    /** Every occurrence in June, read back as the calendar views read them. */
    private fun june(): List<Events> {
        // The callback may run on another thread, so a latch holds the return until it fires. The
        // read spans 1 June 00:00 to 30 June 23:00 in the test zone.
        val latch = CountDownLatch(1)
        var result: List<Events> = emptyList()
        app.getEventsHelper().getEvents(ts(1, 0), ts(30, 23)) { result = it.sortedBy { e -> e.startTs }; latch.countDown() }
        // If the callback does not fire within 10 s, the test fails here instead of reading an
        // empty list.
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return result
    }

    private fun juneTimes() = june().map { DateTime(it.startTs * 1000, zone).toString("dd HH:mm") }

    @Test
    fun newEventFilledInTheFormIsSavedWithEveryRowAndTheRegularType() {
        // two local types; with calendar access the event still takes the user's own one, not the holidays'
        val helper = app.getEventsHelper()
        // Id 1 matches the type marked as shown in setUp. The Holidays type with type = 3 is the
        // one the event must not take.
        helper.insertEventType(EventType(1L, "Regular event", 0xFF2196F3.toInt()))
        helper.insertEventType(EventType(null, "Holidays", 0xFF4CAF50.toInt(), type = 3))
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

        val form = newEvent()
        form.binding.titleEditText.setText("Yoga")
        form.binding.descriptionEditText.setText("Bring a mat")
        form.binding.locationEditText.setText("Park street")
        // The map link appears only once a location has been entered.
        assertTrue(form.binding.tvMap.isShown)
        // The end is picked before the start, so the end is never before the start on the same
        // day, which the end picker refuses.
        pickTime(form, form.binding.endTimeText, 19, 30)
        pickTime(form, form.binding.startTimeText, 18, 0)
        click(form.binding.repeatRow)
        choose("Every week")
        assertEquals("Every week", form.binding.repeatText.text.toString())
        click(form.binding.reminderRow)
        choose("15 Minutes before")
        assertEquals("15 Minutes before", form.binding.reminderText.text.toString())
        click(form.binding.colorSelectRow)
        choose("Gift")
        click(form.binding.saveButton)
        waitFor("saved") { form.isFinishing }

        val saved = june()
        // The event repeats weekly from Monday 10 June at 18:00, giving 10, 17 and 24 June. The
        // next one, 1 July, falls outside the range june() reads.
        assertEquals(listOf("10 18:00", "17 18:00", "24 18:00"), juneTimes())
        with(saved.first()) {
            assertEquals(listOf("Yoga", "Bring a mat", "Park street"), listOf(title, description, location))
            // From 18:00 to 19:30 is 5400 seconds.
            assertEquals(ts(10, 19, 30) - ts(10, 18), endTs - startTs)
            assertEquals(CalendarEventsHelper.WEEK, repeatInterval)
            assertEquals(15, reminder1Minutes)
            assertEquals(Utils.getCalendarColor(app, "Gift"), color)
            assertEquals(1L, eventType)
        }
    }

    @Test
    fun reminderPickedInSpanishIsShownAndSaved() {
        // The change is committed before setAppLocale reads it, so the dialogs are built with
        // Spanish strings.
        PreferenceManager.prefEditor.putString("languageCode", "es").commit()
        Utils.setAppLocale(app) // as the Language screen applies a choice
        val form = newEvent()
        form.binding.titleEditText.setText("Yoga")
        click(form.binding.reminderRow)
        choose("15 minutos antes")
        assertEquals("15 minutos antes", form.binding.reminderText.text.toString())
        click(form.binding.saveButton)
        waitFor("saved") { form.isFinishing }
        // The Spanish label is stored as the same 15 minutes.
        assertEquals(15, june().single().reminder1Minutes)
    }

    @Test
    fun allDaySwitchHidesTheTimesAndSavesAnAllDayEvent() {
        val form = newEvent()
        form.binding.titleEditText.setText("Holiday trip")
        form.binding.allDaySwitch.performClick() // a switch toggles with no click listener
        idle()
        assertFalse(form.binding.startTimeText.isShown || form.binding.endTimeText.isShown || form.binding.timeZoneRow.isShown)
        click(form.binding.saveButton)
        waitFor("saved") { form.isFinishing }
        with(june().single()) {
            assertTrue(isAllDay())
            // An all-day event starts at 00:00 on the fixed date, 10 June, in the test zone.
            assertEquals(ts(10, 0), startTs)
        }
    }

    @Test
    fun emptyTitleAndEndBeforeStartAreRefusedAndNothingIsSaved() {
        val form = newEvent()
        click(form.binding.saveButton)
        waitFor("empty title refused") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.title_empty_error) }
        // After the refusal, focus moves to the empty title.
        assertTrue(form.binding.titleEditText.hasFocus())

        form.binding.titleEditText.setText("Dentist")
        // the time picker refuses an end before the start on the same day
        pickTime(form, form.binding.endTimeText, 8, 0)
        // The start is still 09:00 on 10 June, so an end at 08:00 on the same day is refused.
        assertEquals(app.getString(R.string.start_after_end), ShadowToast.getTextOfLatestToast())
        // ending on Tuesday at 08:00 is allowed; the start then moved to Tuesday (09:00) passes that end
        pickDate(form, form.binding.endDateText, LocalDate(2030, 6, 11))
        pickTime(form, form.binding.endTimeText, 8, 0)
        // The start date moves to Tuesday and keeps 09:00, which is an hour after the 08:00 end.
        // Saving is therefore refused with a different message.
        pickDate(form, form.binding.startDateText, LocalDate(2030, 6, 11))
        click(form.binding.saveButton)
        waitFor("end before start refused") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_end_date) }

        assertFalse(form.isFinishing)
        // A refused save leaves the form open and writes nothing.
        assertEquals(emptyList<Events>(), june())
    }

    /** Opens the Monday 17 June occurrence of the weekly Yoga, moves it to Tuesday and saves it for the scope. */
    private fun moveSeventeenthToTuesday(scope: Int): List<String> {
        // The edit opens the 17 June occurrence of the series that starts on 3 June, and the start
        // date moves to Tuesday 18 June at the same time.
        val form = edit(weeklyYoga(), ts(17, 10))
        pickDate(form, form.binding.startDateText, LocalDate(2030, 6, 18))
        saveEdit(form, app.getString(scope))
        return juneTimes()
    }

    @Test
    fun onlyThisOccurrenceMovesThatOneAndLeavesTheOthers() {
        // Only 17 June moves to 18 June. The 3, 10 and 24 June occurrences keep their Monday
        // dates.
        assertEquals(listOf("03 10:00", "10 10:00", "18 10:00", "24 10:00"), moveSeventeenthToTuesday(R.string.only_this_event))
    }

    @Test
    fun thisAndFollowingMovesTheRestAndKeepsTheEarlierOnesOnce() {
        // From 18 June on, the series repeats on Tuesdays, so 24 June becomes 25 June. The 3 and
        // 10 June occurrences stay and are not repeated.
        assertEquals(listOf("03 10:00", "10 10:00", "18 10:00", "25 10:00"), moveSeventeenthToTuesday(R.string.this_and_following_events))
    }

    @Test
    fun allOccurrencesTakeTheNewStartTimeAndTheSeriesKeepsItsFirstDate() {
        val yoga = weeklyYoga()
        val form = edit(yoga, ts(17, 10))
        pickTime(form, form.binding.startTimeText, 10, 30)
        saveEdit(form, app.getString(R.string.all_events))
        assertEquals(listOf("03 10:30", "10 10:30", "17 10:30", "24 10:30"), juneTimes())
        // The stored row keeps its first date, 3 June, and takes the new start time, 10:30.
        assertEquals(ts(3, 10, 30), app.getEventsHelper().eventsDao.getById(yoga.id!!)!!.startTs)
    }

    @Test
    fun timeZoneChosenInThePickerReachesTheFormAndTheSavedEvent() {
        val form = newEvent()
        form.binding.titleEditText.setText("Call Tokyo")
        click(form.binding.timeZoneRow)
        // Tapping the zone row starts SelectingActivity for a result. The test builds that
        // activity from the recorded intent.
        val request = shadowOf(form).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SelectingActivity::class.java, request.intent).setup().get()
        picker.binding.etSearch.setText("Tokyo")
        idle()
        click(picker.binding.rvTimeZones.getChildAt(0))
        assertTrue(picker.isFinishing)
        // The picker's result code and intent are handed back to the form, as the system would do.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(TimeZone.getTimeZone("Asia/Tokyo").displayName, form.binding.timeZoneText.text.toString())

        click(form.binding.saveButton)
        waitFor("saved") { form.isFinishing }
        // 09:00 on the form is 09:00 in Tokyo
        with(june().single()) {
            assertEquals("Asia/Tokyo", timeZone)
            // 09:00 in Tokyo is 00:00 UTC, which is 05:30 in Kolkata on 10 June.
            assertEquals(ts(10, 9, at = DateTimeZone.forID("Asia/Tokyo")), startTs)
        }
    }
}
