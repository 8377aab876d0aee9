/*
 * Robolectric tests that open HolidayCountriesActivity from MainActivity's drawer, tick countries
 * and press Done. They then poll the events DAO until the holiday events for those countries are
 * stored under Events.SOURCE_HOLIDAYS. Before each test the database is emptied on a separate
 * thread that the test joins, since Room does not allow clearAllTables on the main thread. Rows
 * are reached by scrolling the RecyclerView to the country's adapter position, so that its
 * ViewHolder exists. The expected counts are 27 events for Germany and 33 for France, and they are
 * checked both for the stored events and for what the month view shows.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.Intent
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.adepter.HolidayCountyAdapter
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.getEventTypesDao
import com.ralrazo.tasks.agenda.helper.getEventsDao
import com.ralrazo.tasks.agenda.month.fragmant.MonthFragmentsMain
import com.ralrazo.tasks.agenda.month.view.MonthViewWrapper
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
import com.ralrazo.tasks.agenda.idle
import com.ralrazo.tasks.agenda.waitFor
import com.ralrazo.tasks.agenda.click

/** Holidays: countries chosen on the screen the drawer opens, their holidays as events. */
@RunWith(RobolectricTestRunner::class)
class HolidaysTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun emptyDatabase() {
        // join() makes the emptying finish before the test starts.
        Thread { EventsDatabase.getInstance(app).clearAllTables() }.apply { start() }.join()
    }

    private fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get().also { idle() }

    /** The drawer's Holidays row opens the screen; waits for its country list. */
    private fun openHolidays(): HolidayCountriesActivity {
        val main = startMain()
        click(main.binding.navHolidays)
        val intent = shadowOf(main).nextStartedActivity
        val screen = Robolectric.buildActivity(HolidayCountriesActivity::class.java, intent).setup().get()
        // The screen is built from the intent the drawer click started, and the test polls until
        // its adapter is set.
        waitFor("the country list") { screen.adapter != null }
        return screen
    }

    private fun HolidayCountriesActivity.row(name: String): HolidayCountyAdapter.ViewHolder {
        // A name missing from the list gives -1; rows that are not laid out have no view holder,
        // so the code scrolls first, and a null holder fails the cast.
        val position = adapter!!.countries.indexOfFirst { it.name == name }
        binding.recyclerView.scrollToPosition(position)
        idle()
        return binding.recyclerView.findViewHolderForAdapterPosition(position) as HolidayCountyAdapter.ViewHolder
    }

    /**
     * Each click toggles a checkbox, so ticking a country that is already chosen unticks it, as
     * the second test does for France.
     */
    private fun HolidayCountriesActivity.tick(vararg names: String) = names.forEach { row(it).binding.checkBox.performClick() }

    /**
     * The DAO is queried on the calling thread; the waitFor loops below call it repeatedly.
     */
    private fun holidays(): List<Events> = app.getEventsDao().getByKey(Events.SOURCE_HOLIDAYS)

    private fun chooseAndWait(vararg names: String, count: Int) {
        val screen = openHolidays()
        screen.tick(*names)
        click(screen.binding.btnDone)
        // Done closes the screen, and the helper then waits until exactly count holiday events are
        // stored.
        assertTrue(screen.isFinishing)
        waitFor("$count holidays") { holidays().size == count }
    }

    @Test
    fun twoChosenCountriesGiveHolidayEventsShownInTheMonthView() {
        val screen = openHolidays()
        assertEquals(
            listOf("Australia", "Brazil", "Canada", "France", "Germany", "India", "Italy", "Mexico", "Netherlands", "Spain", "United Kingdom", "United States"),
            screen.adapter!!.countries.map { it.name }
        )
        screen.tick("Germany", "France")
        click(screen.binding.btnDone)
        // 27 German plus 33 French holiday events are expected.
        waitFor("the holidays of both countries") { holidays().size == 27 + 33 }
        // All holiday events share one event type, titled "Holidays" with type 3.
        val type = app.getEventTypesDao().getById(holidays().map { it.eventType }.distinct().single())!!
        assertEquals("Holidays" to 3, type.title to type.type)

        val main = startMain()
        click(main.binding.textViewdate)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // DatePicker months are zero-based, so 9 means October; the date shown is 3 October 2027,
        // the day code "20271003" used below.
        allViews(dialog.window!!.decorView).filterIsInstance<DatePicker>().single().updateDate(2027, 9, 3)
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // After a date is chosen, the last fragment holder is expected to be the month fragment.
        val month = main.fragmentHolders.last() as MonthFragmentsMain
        waitFor("German Unity Day on 3 October 2027") {
            // Only shown MonthViewWrapper instances count, and the day code is year, month, day;
            // the test waits until that day lists German Unity Day.
            month.view?.let { allViews(it) }.orEmpty().filterIsInstance<MonthViewWrapper>().any { w ->
                w.isShown && w.days.any { it.code == "20271003" && it.dayEvents.any { e -> e.title == "German Unity Day" } }
            }
        }
    }

    @Test
    fun reopenedScreenShowsTheChosenFirstAndDroppingOneRemovesOnlyItsHolidays() {
        chooseAndWait("Germany", "France", count = 27 + 33)

        val screen = openHolidays()
        // Chosen countries are listed first, in the order France, Germany.
        assertEquals(listOf("France", "Germany"), screen.adapter!!.countries.take(2).map { it.name })
        assertTrue(screen.row("France").binding.checkBox.isChecked && screen.row("Germany").binding.checkBox.isChecked)
        assertFalse(screen.row("Spain").binding.checkBox.isChecked)
        screen.row("France").binding.checkBox.performClick()
        click(screen.binding.btnDone)
        waitFor("only the German holidays") { holidays().size == 27 }
        // Each holiday's description holds its country's name, so only German ones remain.
        assertTrue(holidays().all { it.description == "Germany" })
    }

    @Test
    fun anEleventhCountryIsRefused() {
        val screen = openHolidays()
        val names = screen.adapter!!.countries.map { it.name }
        // Ticks the first ten countries; a click on the eleventh is refused with a toast, and the
        // selection stays at 10.
        screen.tick(*names.take(10).toTypedArray())
        val eleventh = screen.row(names[10]).binding.checkBox
        eleventh.performClick()
        idle()
        assertFalse(eleventh.isChecked)
        assertEquals(app.getString(R.string.maximum_10_celebrations_selection_allowed), ShadowToast.getTextOfLatestToast())
        assertEquals(10, screen.selectedCountries.size)
    }

    @Test
    fun searchNarrowsTheList() {
        val screen = openHolidays()
        click(screen.binding.ivCancel)
        // The lower-case "ger" matches "Germany", so the search ignores case, and no other country
        // in the list matches.
        screen.binding.etSearchCountry.setText("ger")
        idle()
        assertEquals(listOf("Germany"), screen.adapter!!.countries.map { it.name })
    }

    /**
     * Returns the root and all of its descendants, depth-first with each parent before its
     * children.
     */
    private fun allViews(root: View): List<View> =
        listOf(root) + if (root is android.view.ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()
}
