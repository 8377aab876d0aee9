/*
 * Robolectric tests that walk the first run from the launcher, as a user would. The path goes from
 * SplashActivity's consent button, through its phone and calendar permission requests,
 * OverlayActivity, LocationPermissionActivity and LanguageActivity, to MainActivity; there are
 * also tests for the returning run and for each denial branch. Screens are chained by taking the
 * intent the previous activity started and building the class it names with that intent, so each
 * screen gets the extras the app passed to it. Permission requests are answered by sending the
 * REQUEST_PERMISSIONS result back to the asking activity. Overlay access is set both in Settings
 * and in the app op. Stored preference flags such as isFirstTime decide where a launch starts, and
 * several tests set them directly to begin partway through.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calldorado.Calldorado
import com.ralrazo.tasks.agenda.App
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import com.ralrazo.tasks.agenda.idle

/**
 * The first run (consent, permissions, first-run setup, Overlay, Location permission and Language screens) and the
 * returning run, driven from the launcher as a user drives them.
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    /**
     * A getter, so each test reads its own fresh application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The null target in set() works because INSTANCE is a static field.
     */
    @Before
    fun freshDatabase() {
        // The app's database is a process-wide singleton; each test has a new application and files.
        EventsDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private fun launch(): Activity {
        // Takes the launch intent from the package manager, so the app starts through its launcher
        // entry just as a user's tap would.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    }

    /** The screen the app started last, built as Android builds it. */
    private fun next(activity: Activity): Activity {
        // nextStartedActivity removes the intent it returns, so each call uses up one started
        // screen, and nested calls take successive starts.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun click(activity: Activity, id: Int) {
        // The first idle() finishes pending work before the view is looked up; the second runs
        // whatever the click posted.
        idle()
        activity.requireViewById<View>(id).performClick()
        idle()
    }

    /**
     * Answers the activity's last permission request, all granted or all denied, the way Android does: the
     * permission screen's result comes back to the activity (which then takes its next request).
     */
    private fun answer(activity: Activity, grant: Boolean): List<String> {
        // The activity's last requestPermissions call and the permission-screen intent it started;
        // the assertion checks that the intent really is a permission request.
        val request = shadowOf(activity).lastRequestedPermission
        val asked = shadowOf(activity).nextStartedActivity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.action)
        // On a grant, the permissions are also given to the app, so later checkSelfPermission
        // calls agree with the result delivered here.
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val data = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        // Delivers the result with RESULT_OK, which runs the activity's permission callback; the
        // idle() after it lets the activity make its next request.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data)
        idle()
        // Returns the names that were asked for; for example, the splash's first request ends with
        // READ_PHONE_STATE.
        return request.requestedPermissions.toList()
    }

    /** The device's "display over other apps" permission for the app: its app op and the Settings answer. */
    private fun overlayAllowed(allowed: Boolean) {
        // Sets both the Settings answer and the app op, so the two agree; "not allowed" uses
        // MODE_DEFAULT for the app op.
        ShadowSettings.setCanDrawOverlays(allowed)
        shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).setMode(
            AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.packageName,
            if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_DEFAULT,
        )
    }

    /** Every permission the first run asks for, granted before the app starts. */
    private fun grantAll() = shadowOf(app).grantPermissions(
        Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
    )

    /**
     * Polls for up to 10 seconds of wall time, returning the first non-null value; between tries
     * it sleeps 50 ms and idles the main looper, so results posted by background work can land.
     */
    private fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            what()?.let { return it }
            // When time runs out, this fails the test with the message given here.
            assertTrue("background work did not finish", System.currentTimeMillis() < end)
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun chooseLanguage(language: Activity, code: String) {
        idle()
        // The row position is the code's index in language_codes; a code missing from that array
        // gives -1, and the !! on the view holder then fails the test.
        val position = app.resources.getStringArray(R.array.language_codes).indexOf(code)
        language.requireViewById<RecyclerView>(R.id.rvLanguages).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        click(language, R.id.btnDone)
    }

    @Test
    fun firstRunWalksFromConsentToMain() {
        overlayAllowed(false)
        val splash = launch()
        // The consent button; afterwards the dialog must be closed.
        click(splash, R.id.button)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(Calldorado.b(app)[Calldorado.Condition.EULA]!!)
        // The first request ends with READ_PHONE_STATE and the second with WRITE_CALENDAR, so the
        // splash asks for phone permissions first and then for calendar ones.
        assertEquals(Manifest.permission.READ_PHONE_STATE, answer(splash, true).last())
        assertEquals(Manifest.permission.WRITE_CALENDAR, answer(splash, true).last())

        val overlay = next(splash)
        assertTrue(overlay is OverlayActivity)
        click(overlay, R.id.btnAllow)
        // peek does not use the intent up; the test only checks that the system overlay screen was
        // asked for.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(overlay).peekNextStartedActivity().action)
        overlayAllowed(true) // the user allows it on the system screen; the overlay screen comes back
        idle()
        // Builds, in turn, the screen the overlay screen starts next and the screen that one
        // starts; the second is expected to be the location screen.
        val location = next(next(overlay))
        assertTrue(location is LocationPermissionActivity)
        click(location, R.id.btnAllow)
        answer(location, true)
        // Granting location stores location_on as true in "custom_preferences".
        assertTrue(app.getSharedPreferences("custom_preferences", 0).getBoolean("location_on", false))

        val language = next(location)
        assertTrue(language is LanguageActivity)
        // Done with the language already selected goes straight on to Main.
        click(language, R.id.btnDone)
        assertTrue(next(language) is MainActivity)

        // Setup writes the event types in the background; ifEmpty turns an empty table into null,
        // so waitFor keeps polling until rows appear.
        val types = waitFor { EventsDatabase.getInstance(app).EventTypesDao().getEventTypes().ifEmpty { null } }
        // Exactly one event type is expected: id 1, titled "Regular event".
        assertEquals(listOf(1L to "Regular event"), types.map { it.id to it.title })
        assertEquals(7, PreferenceManager.preferences.getInt("first_day_of_week", 0)) // en-US weeks start on Sunday
        assertEquals("en", PreferenceManager.getLanguageCode())
        // With no SIM country set in this test, the single chosen holiday country is the US.
        assertEquals("US", PreferenceManager.getSelectHolidayList().single().countryCode)
    }

    @Test
    fun deniedPhonePermissionStaysOnSplashAndOpensAppSettings() {
        val splash = launch()
        click(splash, R.id.button)
        // Denies the phone request; the app then shows a toast and opens its settings page.
        answer(splash, false)
        assertEquals(app.getString(R.string.please_allow_all_permissions), ShadowToast.getTextOfLatestToast())
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).nextStartedActivity.action)
        // After the settings intent has been taken, nothing else was started, and the splash stays
        // open.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun deniedCalendarPermissionSkipsTheCalendarSyncAndGoesOn() {
        overlayAllowed(false)
        val splash = launch()
        click(splash, R.id.button)
        // The first answer grants the phone request and the second denies the calendar request;
        // the run still moves on to the overlay screen.
        answer(splash, true)
        answer(splash, false)
        assertTrue(next(splash) is OverlayActivity)
        // No synced calendar ids are stored, and isFirstTime is set, so the next launch counts as
        // a returning run.
        assertFalse(PreferenceManager.preferences.contains("caldav_synced_calendar_ids"))
        assertTrue(PreferenceManager.preferences.getBoolean("isFirstTime", false))
    }

    @Test
    fun returningRunOpensMain() {
        // commit() rather than apply(), so the flag is written before the launch reads it.
        PreferenceManager.prefEditor.putBoolean("isFirstTime", true).commit()
        val splash = launch()
        assertFalse(splash.requireViewById<View>(R.id.button).isShown)
        idle()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Main is started with isSplash true, and the splash finishes itself.
        assertTrue(intent.getBooleanExtra("isSplash", false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun chosenLanguageIsStoredAndTheNextScreenShowsInIt() {
        // Both first-run flags are set, so the language screen is built on its own and its Done
        // leads to Main.
        PreferenceManager.prefEditor.putBoolean("isFirstTime", true).putBoolean("isSecondTime", true).commit()
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        chooseLanguage(language, "ar")
        assertEquals("ar", PreferenceManager.getLanguageCode())
        // The language's own name is stored along with its code.
        assertEquals("العربية", PreferenceManager.preferences.getString("LanguageName", null))
        val main = next(language)
        assertTrue(main is MainActivity)
        assertEquals("ar", main.resources.configuration.locales[0].language)
        // Arabic also turns the layout of Main's content root right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0).layoutDirection)
        assertTrue(language.isFinishing)
        // and every later screen: the next launch's screens too
        val splash = launch()
        assertEquals("ar", splash.resources.configuration.locales[0].language)
        idle()
        assertEquals("ar", next(splash).resources.configuration.locales[0].language)
    }

    @Test
    fun afterChoosingSpanishMainsTabsAndDrawerReadInSpanish() {
        PreferenceManager.prefEditor.putBoolean("isFirstTime", true).putBoolean("isSecondTime", true).commit()
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        chooseLanguage(language, "es")
        val main = next(language) as MainActivity
        // Reads the first child TextView of a drawer item.
        fun text(item: ViewGroup) = (item.getChildAt(0) as TextView).text.toString()
        val home = main.binding.layoutHome
        // The week and year buttons on the home screen read in Spanish, followed by every drawer
        // entry in order.
        assertEquals(listOf("Semana", "Año"), listOf(home.buttonSelectWeek.text.toString(), home.buttonSelectYear.text.toString()))
        assertEquals(
            listOf("Mes", "Semana", "Año", "Agenda", "Calendarios", "Sincronizar calendarios", "Compartir", "Valóranos", "Ajustes", "Idioma"),
            main.binding.run { listOf(navMonth, navWeek, navYear, navEvents, navAccounts, navSync, navShare, navRate, navSettings, navLanguage) }.map(::text),
        )
    }

    @Test
    fun overlayNotAllowedOnTheSystemScreenStillGoesOnToLocation() {
        overlayAllowed(false)
        PreferenceManager.prefEditor.putBoolean("isFirstTime", true).commit()
        // Stored state is set directly, so the overlay screen can be built alone without walking
        // the splash.
        Calldorado.a(app, mapOf(Calldorado.Condition.EULA to true, Calldorado.Condition.PRIVACY_POLICY to true))
        val overlay = Robolectric.buildActivity(OverlayActivity::class.java).setup().get()
        click(overlay, R.id.btnAllow)
        val settings = shadowOf(overlay).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        shadowOf(overlay).receiveResult(settings, Activity.RESULT_CANCELED, null) // back without allowing
        idle()
        // Even after cancelling the system screen, the overlay screen goes on to the location
        // screen.
        assertTrue(next(overlay) is LocationPermissionActivity)
    }

    @Test
    fun overlayAlreadyAllowedGoesStraightToLocation() {
        overlayAllowed(true)
        grantAll()
        val splash = launch()
        click(splash, R.id.button)
        assertTrue(next(splash) is LocationPermissionActivity)
        // The isOverlayTime flag is stored even though the overlay screen is skipped.
        assertTrue(PreferenceManager.preferences.getBoolean("isOverlayTime", false))
    }

    @Test
    fun deniedLocationLeavesLocationOffAndGoesToLanguage() {
        // Built alone; denying leaves location_on false, moves to the language screen and stores
        // isLocationTime.
        val location = Robolectric.buildActivity(LocationPermissionActivity::class.java).setup().get()
        click(location, R.id.btnAllow)
        answer(location, false)
        assertFalse(app.getSharedPreferences("custom_preferences", 0).getBoolean("location_on", false))
        assertTrue(next(location) is LanguageActivity)
        assertTrue(PreferenceManager.preferences.getBoolean("isLocationTime", false))
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun setupTakesTheWeekStartFromTheDeviceLocaleAndTheHolidayCountryFromTheSim() {
        // The SIM's lower-case "de" becomes the holiday country "DE"; the en-GB qualifier gives a
        // week start of 1.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        overlayAllowed(true)
        grantAll()
        click(launch(), R.id.button)
        assertEquals(1, PreferenceManager.preferences.getInt("first_day_of_week", 0)) // en-GB weeks start on Monday
        assertEquals("DE", PreferenceManager.getSelectHolidayList().single().countryCode)
    }
}
