/*
 * Drives MainActivity under Robolectric and checks that saved events reach the month, week, year
 * and agenda screens, and that taps, drags, the date picker, the drawer and back navigation change
 * the screen as expected. Each test saves events through the events helper, starts the activity,
 * switches tabs with click and then polls the screen with waitFor until the asynchronously loaded
 * data shows. Private helpers find rows, record drawn text, drag fingers, pump drawing frames and
 * pick the page currently shown in a pager. The database is emptied and event type 1 is re-added
 * before each test, so tests do not depend on their order.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.eventlist.EventListFragment
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.month.fragmant.MonthFragmentsMain
import com.ralrazo.tasks.agenda.month.view.MonthViewWrapper
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.week.adepter.WeekPagerAdapter
import com.ralrazo.tasks.agenda.week.view.WeekViewWrapper
import com.ralrazo.tasks.agenda.week.fragmant.WeekFragmentsMain
import com.ralrazo.tasks.agenda.year.adepter.YearPagerAdapter
import com.ralrazo.tasks.agenda.year.fragmant.YearFragmentsMain
import com.ralrazo.tasks.agenda.year.view.YearSmallMonthView
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.ralrazo.tasks.agenda.idle
import com.ralrazo.tasks.agenda.waitFor
import com.ralrazo.tasks.agenda.click
import com.ralrazo.tasks.agenda.texts
import com.ralrazo.tasks.agenda.allViews

/** The main screen and its month, week, year and agenda views, driven through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The event colour that the year test later looks for in the drawn day numbers.
     */
    private val color = 0xFF1565C0.toInt()

    /** The app keeps one database for the JVM: each test starts with it empty. */
    @Before
    fun emptyDatabase() {
        // Room does not allow clearAllTables on the main thread, so it runs on a worker thread,
        // and join makes the test wait until the tables are empty.
        Thread { EventsDatabase.getInstance(app).clearAllTables() }.apply { start() }.join()
        // As the first start does (SplashActivity): the regular event type (1) is shown.
        PreferenceManager.addEventType("1")
    }

    /** Saves an event through the data layer: 10:00-11:00 on the day. */
    private fun saveEvent(title: String, day: DateTime): Events {
        // Event times are in seconds: the day at 10:00 as epoch milliseconds divided by 1000, and
        // the end is 3600 seconds (one hour) later.
        val start = day.withTime(10, 0, 0, 0).millis / 1000
        // The same object is returned after insertion, and the tests later read its id from it.
        return Events(null, start, start + 3600, title, color = color).also { app.getEventsHelper().insertEvent(it, false, false) }
    }

    /** Taps the list row that shows the text; the screen it starts is returned. */
    private fun tapRow(activity: MainActivity, root: View, text: String): Intent {
        // Walks up from the matching TextView to the direct child of the RecyclerView, which is
        // the item view that takes the click.
        var row: View = allViews(root).first { it is TextView && it.text.toString() == text }
        while (row.parent !is RecyclerView) row = row.parent as View
        click(row)
        // Robolectric records a started activity instead of launching it, so the Intent is read
        // back here for its component and extras.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * setup runs the activity through create, start, resume and visible, so it is laid out before
     * the tests measure or click its views.
     */
    private fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
            .also { idle() }

    /** The drawer slides as it is drawn: draws the screen frame by frame until it settles. */
    private fun frames(activity: MainActivity) {
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so this only works after setup has made
        // the window visible with a non-zero size.
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // 60 steps of 16 ms advance the main looper by about 0.96 s, drawing after each step so
        // that the drawer's slide advances between frames.
        repeat(60) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            root.draw(canvas)
        }
    }

    /** A finger drag on the view from one height to another, held still at the end so that it doesn't fling. */
    private fun drag(view: View, fromY: Float, toY: Float) {
        val x = view.width / 2f
        val start = SystemClock.uptimeMillis()
        // Every event shares the same down time, as one gesture; only the event time and the y
        // position change.
        fun send(action: Int, y: Float, time: Long) =
            MotionEvent.obtain(start, start + time, action, x, y, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, fromY, 0)
        // Ten moves at 10 ms steps, evenly spaced: from 800 to 200, step 5 is at 800 + (200 - 800)
        // * 5 / 10 = 500.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10, i * 10L)
        // The finger then stays at toY until 500 ms, so the velocity at release is near zero and
        // the list stops where the finger stopped.
        send(MotionEvent.ACTION_MOVE, toY, 500)
        send(MotionEvent.ACTION_UP, toY, 510)
        idle()
    }

    /** The texts on screen below the view: shown, with room to be seen, and under its bottom edge. */
    private fun textsBelow(view: View): List<String> {
        // The view's bottom edge in window coordinates; text views whose visible top is at or
        // below it count as lying under it.
        val bottom = Rect().also { view.getGlobalVisibleRect(it) }.bottom
        return views<TextView>(view.rootView).filter { text ->
            Rect().let { text.isShown && text.getGlobalVisibleRect(it) && it.top >= bottom }
        }.map { it.text.toString() }
    }

    private inline fun <reified T : View> views(root: View): List<T> = allViews(root).filterIsInstance<T>()

    /** The texts a view draws, with their colours. */
    private fun drawnTexts(view: View): List<Pair<String, Int>> {
        val drawn = ArrayList<Pair<String, Int>>()
        // Sizes are raised to at least 1 because createBitmap rejects a zero width or height,
        // which an unmeasured view would have.
        val canvas = object : Canvas(Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                // Records each text along with the paint colour at the moment of drawing; nothing
                // is rasterised, so these overrides are the whole record.
                drawn.add(text to paint.color)
            }

            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
                // Only the start to end slice of the sequence is drawn, so only that slice is
                // recorded.
                drawn.add(text.subSequence(start, end).toString() to paint.color)
            }
        }
        view.draw(canvas)
        return drawn
    }

    /**
     * The tests take the last fragment holder to be the fragment on screen.
     */
    private fun MainActivity.shown() = fragmentHolders.last()

    /** The month page on screen: the wrapper whose days hold the month of the pager's current day. */
    private fun MonthFragmentsMain.shownMonth(): MonthViewWrapper? {
        // The first six characters of the pager's day code, which the tests compare to find pages
        // of the same month.
        val month = currentDayCode.take(6)
        // The pager keeps neighbouring pages, so only a shown wrapper counts, and isCurrentMonth
        // leaves out the leading and trailing days of adjacent months.
        return views<MonthViewWrapper>(requireView()).firstOrNull { w -> w.isShown && w.days.any { it.isCurrentMonth && it.code.startsWith(month) } }
    }

    /** The twelve small months of the year page on screen. */
    private fun YearFragmentsMain.shownMonths() =
        (viewPager.adapter as YearPagerAdapter).fragments[viewPager.currentItem]?.view?.let { views<YearSmallMonthView>(it) }

    @Test
    fun monthTabShowsTheEventOnItsDay() {
        // Day 15 exists in every month, so the date stays inside the current month.
        val day = DateTime().withDayOfMonth(15)
        saveEvent("Dentist", day)
        val activity = startMain()
        click(activity.binding.navMonth)

        val month = activity.shown() as MonthFragmentsMain
        // Events load asynchronously, so the day's data is polled first; the drawn check below
        // then shows that the title actually reaches the canvas.
        waitFor("the event on day 15 of the month view") {
            month.shownMonth()?.days?.any { it.code == Formatter.getDayCodeFromDateTime(day) && it.dayEvents.any { e -> e.title == "Dentist" } } == true
        }
        idle()
        assertTrue(drawnTexts(month.shownMonth()!!.binding.monthView).any { it.first == "Dentist" })
    }

    @Test
    fun weekTabShowsTheEventOfTheSelectedDayAndOpensIt() {
        val event = saveEvent("Standup", DateTime())
        val activity = startMain()
        click(activity.binding.navWeek)

        val week = activity.shown() as WeekFragmentsMain
        // The header label is expected to show today on entry to the week tab.
        assertEquals(Formatter.getDateLabel(Formatter.getTodayDayCode()), week.requireView().requireViewById<TextView>(R.id.tvSelectedDate).text.toString())
        waitFor("the event in the week view's list") { "Standup" in texts(week.requireView()) }
        val opened = tapRow(activity, week.requireView(), "Standup")
        assertEquals(ViewEventsActivity::class.java.name, opened.component!!.className)
        // The agenda and week rows both pass the event id under "event_id"; the default 0 would
        // fail the comparison.
        assertEquals(event.id, opened.getLongExtra("event_id", 0))
    }

    @Test
    fun yearButtonDrawsTheEventDayInItsColourAndATappedMonthOpens() {
        // 9 March of the current year, shown on the current year's page.
        val day = DateTime().withMonthOfYear(3).withDayOfMonth(9)
        saveEvent("Spring fair", day)
        val activity = startMain()
        click(activity.binding.layoutHome.buttonSelectYear)

        val year = activity.shown() as YearFragmentsMain
        assertEquals(DateTime().year, year.currentYear)
        waitFor("day 9 of March drawn in the event's colour") {
            // Index 2 of the twelve small months is March, counting from 0.
            val march = year.shownMonths()?.getOrNull(2)
            // Checks that the day number "9" is drawn in the event's colour.
            march != null && ("9" to color) in drawnTexts(march)
        }
        click(year.shownMonths()!![2])
        val month = activity.shown() as MonthFragmentsMain
        // A tapped small month opens the month view on that month's first day.
        assertEquals(Formatter.getDayCodeFromDateTime(day.withDayOfMonth(1)), month.currentDayCode)
    }

    @Test
    fun agendaTabListsTheEventAndOpensIt() {
        val event = saveEvent("Lunch with Ana", DateTime().plusDays(3))
        val activity = startMain()
        click(activity.binding.navEvents)

        val list = activity.shown() as EventListFragment
        waitFor("the event in the agenda list") { "Lunch with Ana" in texts(list.requireView()) }
        val opened = tapRow(activity, list.requireView(), "Lunch with Ana")
        assertEquals(ViewEventsActivity::class.java.name, opened.component!!.className)
        assertEquals(event.id, opened.getLongExtra("event_id", 0))
        // The event does not repeat, so its occurrence timestamp is its own start.
        assertEquals(event.startTs, opened.getLongExtra("event_occurrence_ts", 0))
    }

    @Test
    fun tappingAMonthDayOpensTheWeekViewOnThatDay() {
        val day = DateTime().withDayOfMonth(20)
        val code = Formatter.getDayCodeFromDateTime(day)
        saveEvent("Haircut", day)
        val activity = startMain()
        val month = activity.shown() as MonthFragmentsMain
        waitFor("the month days") { month.shownMonth()?.days?.any { it.code == code && it.dayEvents.isNotEmpty() } == true }

        val wrapper = month.shownMonth()!!
        // Index of the tapped day among the wrapper's day models, which follow the same order as
        // the cells.
        val index = wrapper.days.indexOfFirst { it.code == code }
        // The cells follow the MonthView, which stays the wrapper's first child.
        click(wrapper.getChildAt(index + 1))

        val week = activity.shown() as WeekFragmentsMain
        assertEquals(Formatter.getDateLabel(code), week.requireView().requireViewById<TextView>(R.id.tvSelectedDate).text.toString())
        waitFor("the tapped day's event in the week view") { "Haircut" in texts(week.requireView()) }
    }

    @Test
    fun agendaScrolledDownAndBackKeepsItsPlaceAndTheEventsLoadedAtItsEnd() {
        val today = DateTime()
        // Thirty events on the next thirty days; the extra one a year and 90 days ahead lies
        // beyond the range the agenda first loads.
        for (i in 1..30) saveEvent("Event $i", today.plusDays(i))
        saveEvent("Far away", today.plusYears(1).plusDays(90))
        val activity = startMain()
        click(activity.binding.navEvents)
        val list = activity.shown() as EventListFragment
        val recycler = list.requireView().requireViewById<RecyclerView>(R.id.eventsRecyclerView)
        val rows = recycler.layoutManager as LinearLayoutManager
        // The first load holds exactly the thirty near events, so more rows can only come from
        // loading on scroll.
        waitFor("the first 30 events") { list.items.size == 30 && recycler.adapter != null }
        assertTrue(list.items.none { it.title == "Far away" })

        // A real drag first, so that the list has been scrolled by touch before jumping to its
        // end.
        drag(recycler, recycler.height * 0.8f, recycler.height * 0.2f)
        val first = recycler.adapter!!.itemCount
        // A huge scrollBy is clamped at the end of the list, which triggers the load of the next
        // range.
        recycler.scrollBy(0, 1_000_000)
        waitFor("the later event after scrolling to the end") { recycler.adapter!!.itemCount > first }
        assertTrue(list.items.any { it.title == "Far away" })
        // Scrolls again to the new end so that the far event's row is laid out and its text can be
        // found.
        recycler.scrollBy(0, 1_000_000)
        idle()
        assertTrue("Far away" in texts(recycler))
        val loaded = recycler.adapter!!.itemCount
        // Drags back up; the row position after this drag must survive the next idle without the
        // list being reloaded or reset.
        drag(recycler, recycler.height * 0.3f, recycler.height * 0.7f)
        val position = rows.findFirstVisibleItemPosition()
        idle()

        assertSame(list, activity.shown())
        assertEquals(position, rows.findFirstVisibleItemPosition())
        assertEquals(loaded, recycler.adapter!!.itemCount)
        assertTrue(list.items.any { it.title == "Far away" })
    }

    @Test
    fun afterAgendaThenMonthOnlyTheTabBarShowsUnderTheMonth() {
        val activity = startMain()
        val calendar = activity.requireViewById<View>(R.id.fragmentCalender)
        val height = calendar.height
        click(activity.binding.navEvents)
        // In the agenda, only the today label is expected under the calendar container.
        assertEquals(listOf(app.getString(R.string.layout_today)), textsBelow(calendar))

        click(activity.binding.navMonth)
        // After switching to month, only the week and year tab labels remain under it, and the
        // container keeps its height.
        assertEquals(listOf(app.getString(R.string.layout_week), app.getString(R.string.layout_year)), textsBelow(calendar))
        assertEquals(height, calendar.height)
    }

    @Test
    fun yearViewLetsDecemberBeTapped() {
        val activity = startMain()
        click(activity.binding.layoutHome.buttonSelectYear)
        val year = activity.shown() as YearFragmentsMain
        waitFor("the year page") { year.shownMonths()?.size == 12 }
        val december = year.shownMonths()!![11]
        // Two upward drags from 90% to 10% of the page height scroll the year page towards
        // December.
        repeat(2) { drag(year.requireView(), year.requireView().height * 0.9f, year.requireView().height * 0.1f) }
        val seen = Rect()
        assertTrue(december.getGlobalVisibleRect(seen))
        // Equal heights mean December is fully on screen, not cut off at the bottom.
        assertEquals(december.height, seen.height())

        click(december)
        val month = activity.shown() as MonthFragmentsMain
        assertEquals(Formatter.getDayCodeFromDateTime(DateTime().withMonthOfYear(12).withDayOfMonth(1)), month.currentDayCode)
    }

    @Test
    fun goToDatePickerMovesTheMonthViewAndTodayBringsItBack() {
        // 10 June of next year, a month that the month view does not show at start.
        val target = DateTime().plusYears(1).withMonthOfYear(6).withDayOfMonth(10)
        saveEvent("Wedding", target)
        val activity = startMain()
        click(activity.binding.textViewdate)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // DatePicker months count from 0, so 5 selects June.
        views<DatePicker>(dialog.window!!.decorView).single().updateDate(target.year, 5, 10)
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))

        val month = activity.shown() as MonthFragmentsMain
        assertEquals(Formatter.getDayCodeFromDateTime(target.withDayOfMonth(1)), month.currentDayCode)
        // The home bar's month and year label follows the pager's new day code.
        assertEquals(Formatter.getLongMonthAndYear(activity, month.currentDayCode), activity.binding.layoutHome.textViewlongmonthAndYear.text.toString())
        waitFor("the event in the month the picker moved to") {
            month.shownMonth()?.days?.any { it.code == Formatter.getDayCodeFromDateTime(target) && it.dayEvents.any { e -> e.title == "Wedding" } } == true
        }

        // The today button of the home bar brings the month view back.
        click(activity.binding.layoutHome.bottomCalenderCard)
        // Only the first six characters are compared, so any day of today's month passes.
        assertEquals(Formatter.getTodayDayCode().take(6), (activity.shown() as MonthFragmentsMain).currentDayCode.take(6))
    }

    @Test
    fun monthViewPutsMultiDayAndWeeklyEventsOnEachOfTheirDays() {
        val first = DateTime().withDayOfMonth(1).withTime(10, 0, 0, 0)
        // The trip starts on the 2nd at 10:00 and ends 2 days and 1 hour later, on the 4th at
        // 11:00, so it covers days 2, 3 and 4.
        val tripStart = first.plusDays(1).millis / 1000
        app.getEventsHelper().insertEvent(Events(null, tripStart, tripStart + 2 * 86400 + 3600, "Trip"), false, false)
        val yogaStart = first.plusDays(7).millis / 1000
        // 604800 seconds is seven days: a one-hour yoga event from the 8th that repeats every
        // week.
        app.getEventsHelper().insertEvent(Events(null, yogaStart, yogaStart + 3600, "Yoga", repeatInterval = 604800), false, false)
        val activity = startMain()
        val month = activity.shown() as MonthFragmentsMain

        fun daysOf(title: String) = month.shownMonth()!!.days.filter { d -> d.isCurrentMonth && d.dayEvents.any { it.title == title } }.map { it.value }
        waitFor("the events in the month view") { month.shownMonth()?.days?.any { it.dayEvents.isNotEmpty() } == true }
        assertEquals(listOf(2, 3, 4), daysOf("Trip"))
        // Every seventh day from the 8th up to the month's last day: in a 30-day month that is 8,
        // 15, 22 and 29; in a 28-day month 8, 15 and 22.
        assertEquals((8..first.dayOfMonth().maximumValue step 7).toList(), daysOf("Yoga"))
    }

    @Test
    fun withWeeksFromMondayATappedSundayOpensItsOwnWeek() {
        // Week start 1 is Monday, so a Sunday is the last day of its week.
        PreferenceManager.prefEditor.putInt("first_day_of_week", 1).apply()
        val activity = startMain()
        val month = activity.shown() as MonthFragmentsMain
        waitFor("the month days") { month.shownMonth() != null }
        val wrapper = month.shownMonth()!!
        // In Joda, dayOfWeek 7 is Sunday; the first Sunday inside the current month is taken.
        val sunday = wrapper.days.first { it.isCurrentMonth && Formatter.getDateTimeFromCode(it.code).dayOfWeek == 7 }
        // The +1 skips the MonthView that is the wrapper's first child, as in the tap test above.
        click(wrapper.getChildAt(wrapper.days.indexOf(sunday) + 1))

        val week = activity.shown() as WeekFragmentsMain
        waitFor("the tapped Sunday in the week shown") {
            val page = (week.viewPager.adapter as WeekPagerAdapter).fragments[week.viewPager.currentItem]
            // The page shown must contain the Sunday, not begin the following week.
            page?.view?.let { views<WeekViewWrapper>(it).firstOrNull()?.days?.map { d -> d.code } }?.contains(sunday.code) == true
        }
    }

    @Test
    fun aWeekThatBeginsInThePreviousMonthShowsItsSevenDaysInOrder() {
        // A coming Monday that is the 2nd to 6th of its month, in a week set to begin on the last day of the month before.
        val thisMonday = DateTime().withDayOfWeek(1).withTimeAtStartOfDay()
        // The first coming Monday, up to 60 weeks ahead, that falls on the 2nd to 6th of its
        // month; first throws if none is found.
        val weeks = (1..60).first { thisMonday.plusWeeks(it).dayOfMonth in 2..6 }
        val monday = thisMonday.plusWeeks(weeks)
        // Going back dayOfMonth days lands on the previous month's last day: from a Monday the
        // 4th, four days back is a Thursday, the last of the month before.
        val weekStart = monday.minusDays(monday.dayOfMonth)
        // The week is set to start on that day's Joda weekday, 4 in the example, so the chosen
        // week spans two months.
        PreferenceManager.prefEditor.putInt("first_day_of_week", weekStart.dayOfWeek).apply()
        val activity = startMain()
        click(activity.binding.navWeek)
        val week = activity.shown() as WeekFragmentsMain
        // The test treats the adapter's middle page as the current week and moves forward by the
        // same number of weeks.
        week.viewPager.currentItem = week.viewPager.adapter!!.count / 2 + weeks
        idle()

        // The expected seven day codes, from the previous month's last day onward in order.
        val expected = (0..6).map { Formatter.getDayCodeFromDateTime(weekStart.plusDays(it)) }
        waitFor("the week from the previous month's last day") {
            val page = (week.viewPager.adapter as WeekPagerAdapter).fragments[week.viewPager.currentItem]
            page?.view?.let { views<WeekViewWrapper>(it).firstOrNull()?.days?.map { d -> d.code } } == expected
        }
    }

    @Test
    fun backClosesTheDrawerThenAsksForARatingWithoutLeaving() {
        // Stored before the activity starts, so MainActivity reads it on creation.
        PreferenceManager.setTodayOpanTime(1)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // The active network is given the internet capability before the activity starts.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val activity = startMain()
        click(activity.binding.buttonMenu)
        frames(activity)
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))

        activity.onBackPressedDispatcher.onBackPressed()
        frames(activity)
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        // The first back only closes the drawer: no dialog has been shown.
        assertNull(ShadowDialog.getLatestDialog())

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.rate_us), dialog.requireViewById<TextView>(R.id.txtOk).text.toString())
        // The second back shows the rating dialog instead of finishing the activity.
        assertFalse(activity.isFinishing)
        // The dialog's close button ends the process (MainActivity.restartApp): the test stops before it.
    }
}
