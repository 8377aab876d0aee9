/*
 * Checks settings screens end to end under Robolectric: the week start chosen in settings reorders
 * the week view, a colour chosen or added reaches events and the add-event form, the remove-ads
 * button fails without a store while the banner is still built, and refused location permission
 * leads through the app details page and back. Each test starts the activities it needs with
 * start, acts on their bindings with click and polls asynchronous results with waitFor. Database
 * writes go through background, since Room refuses them on the main thread. The database is
 * cleared and event type 1 is re-added before each test.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.ads.ADS
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getEventTypesDao
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.week.adepter.WeekPagerAdapter
import com.ralrazo.tasks.agenda.week.fragmant.WeekFragmentsMain
import com.ralrazo.tasks.agenda.week.view.WeekViewWrapper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.gms.ads.AdView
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import com.ralrazo.tasks.agenda.idle
import com.ralrazo.tasks.agenda.waitFor
import com.ralrazo.tasks.agenda.click
import com.ralrazo.tasks.agenda.allViews

/** Settings: the week start, the colour screens, remove ads and the location switch's way through the app's settings page. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun emptyDatabase() {
        Thread { EventsDatabase.getInstance(app).clearAllTables() }.apply { start() }.join()

        // As the first start does (SplashActivity): the regular event type (1) is shown.
        PreferenceManager.addEventType("1")
    }

    /** The list row that shows the text; the list is laid out tall enough for all its rows. */
    private fun row(list: RecyclerView, text: String): View {
        // A dialog's list may not be laid out with room for every row, so it is measured and laid
        // out at 1080 by 1920 before searching, letting the RecyclerView bind the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Texts are trimmed before comparison, so labels with surrounding spaces still match.
        var row: View = allViews(list).first { it is TextView && it.text.toString().trim() == text }
        // Walks up by identity to the view whose parent is this list, the row itself.
        while (row.parent !== list) row = row.parent as View
        return row
    }

    /**
     * The intent defaults to a plain one for the class; tests pass their own to add extras.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /**
     * Runs the work on a new thread and joins it, so Room calls happen off the main thread and
     * have finished before the test goes on.
     */
    private fun background(work: () -> Unit) = Thread(work).apply { start() }.join()

    @Test
    fun weekStartChosenInSettingsReordersTheWeekView() {
        val settings = start(SettingsActivity::class.java)
        click(settings.binding.llWeekStartDay)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The radio button inside the Wednesday row is what selects the day.
        click(row(dialog.requireViewById(R.id.recyclerView), app.getString(R.string.wednesday)).requireViewById<View>(R.id.radioButton))
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(app.getString(R.string.wednesday), settings.binding.tvWeekStartDay.text.toString())

        // The "WEEKLY" extra is expected to open MainActivity on the week fragment, which the cast
        // on the next line relies on.
        val main = start(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("WEEKLY", true))
        val week = main.fragmentHolders.last() as WeekFragmentsMain
        waitFor("a week from Wednesday") {
            val page = (week.viewPager.adapter as WeekPagerAdapter).fragments[week.viewPager.currentItem]
            val days = page?.view?.let { allViews(it).filterIsInstance<WeekViewWrapper>().firstOrNull()?.days }
            // Joda dayOfWeek 3 is Wednesday: the first day of the page must be one.
            days != null && days.isNotEmpty() && Formatter.getDateTimeFromCode(days.first().code).dayOfWeek == 3
        }
    }

    @Test
    fun colourPickedOnManageColoursIsTheColourOfTheEventTypesEvents() {
        // Type 1 is stored with a known colour so that the later change to the gift colour can be
        // seen.
        background { app.getEventTypesDao().insertOrUpdate(EventType(1L, "Regular event", 0xFF1565C0.toInt())) }
        val start = DateTime().withTime(10, 0, 0, 0).millis / 1000
        background { app.getEventsHelper().insertEvent(Events(null, start, start + 3600, "Dentist"), false, false) }

        val screen = start(ManageColorActivity::class.java)
        // The palette is ready once the adapter holds one row per entry of palette_colors.
        waitFor("the palette") { screen.binding.rvColors.adapter?.itemCount == app.resources.getStringArray(R.array.palette_colors).size }
        idle()
        click(row(screen.binding.rvColors, app.getString(R.string.gift)))

        val gift = ContextCompat.getColor(app, R.color.calendar_gift_color)
        var color = 0
        waitFor("the event in the type's new colour") {
            // The callback sets color, and waitFor repeats the query until the single event
            // carries the gift colour.
            app.getEventsHelper().getEvents(start, start + 3600) { events -> color = events.single().color }
            color == gift
        }
    }

    @Test
    fun colourAddedShowsInTheAddEventFormsColourRow() {
        val screen = start(AddNewColorActivity::class.java)
        screen.binding.etColorName.setText(app.getString(R.string.gift))
        screen.binding.etColorValue.setText("#00897B")
        click(screen.binding.btnSave)
        // The gift name already exists, so saving is refused with a toast and the screen stays
        // open.
        assertEquals(app.getString(R.string.color_name_taken), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        screen.binding.etColorName.setText("Sea")
        // With a new name but an empty value, the refusal moves on to the colour value.
        screen.binding.etColorValue.setText("")
        click(screen.binding.btnSave)
        assertEquals(app.getString(R.string.color_value_invalid), ShadowToast.getTextOfLatestToast())
        screen.binding.etColorValue.setText("#00897B")
        click(screen.binding.btnSave)
        // Both fields valid: the colour is saved and the screen closes.
        assertTrue(screen.isFinishing)

        val form = start(AddEventsActivity::class.java, Intent(app, AddEventsActivity::class.java).putExtra("event_new", true))
        click(form.binding.colorSelectRow)
        val list = ShadowDialog.getLatestDialog().requireViewById<RecyclerView>(R.id.recyclerView)
        val sea = row(list, "Sea")
        // The six-digit hex value is stored as an opaque colour, which the row shows as its card
        // stroke.
        assertEquals(0xFF00897B.toInt(), sea.requireViewById<MaterialCardView>(R.id.colorCard).strokeColor)
        click(sea)
        // Tapping the row puts its colour on the form.
        assertEquals(0xFF00897B.toInt(), form.cardColor)
    }

    @Test
    fun removeAdsWithoutPlayStoreSaysSoAndTheBannerIsStillRequested() {
        val screen = start(ProRemoveAdActivity::class.java)
        click(screen.binding.btnBuy)
        // purchase_failed is formatted with an empty argument to get its fixed prefix, since the
        // real toast appends a reason after it.
        waitFor("the purchase refused") { ShadowToast.getTextOfLatestToast()?.startsWith(app.getString(R.string.purchase_failed, "")) == true }

        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // Cleared before MainActivity starts, together with the internet capability above, so that
        // the home banner is requested.
        ADS.homeLoading = false
        val main = start(MainActivity::class.java)
        assertTrue(allViews(main.binding.layoutHome.flCustomBanner).any { it is AdView })
    }

    @Test
    fun locationRefusedForGoodGoesThroughTheAppSettingsPageAndComesBackOn() {
        val settings = start(SettingsActivity::class.java)
        click(settings.binding.switchLocation)
        // -1 is PackageManager.PERMISSION_DENIED: fine location is refused in answer to the
        // request that the switch made.
        settings.onRequestPermissionsResult(100, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(-1))
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        val opened = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.action)
        // The app details page is opened for this package through a package: URI.
        assertEquals("package:${app.packageName}", opened.intent.dataString)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The settings page gives back RESULT_CANCELED; the switch is expected on because the
        // permissions are now granted.
        shadowOf(settings).receiveResult(opened.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(settings.binding.switchLocation.isChecked)
        assertTrue(settings.preferencesManager.mPreferences.getBoolean("location_on", false))
    }
}
