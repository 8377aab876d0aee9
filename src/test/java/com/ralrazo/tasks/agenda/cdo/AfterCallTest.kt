package com.ralrazo.tasks.agenda.cdo

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.calldorado.Calldorado
import com.calldorado.CalldoradoApplication
import com.calldorado.log.DebugLogger
import com.calldorado.receivers.WicForegroundService
import com.calldorado.ui.debug_dialog_items.DebugActivity
import com.calldorado.ui.aftercall.CallerIdActivity
import com.calldorado.ui.settings.SettingsActivity
import com.calldorado.ui.settings.SettingsHandler
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.AddEventsActivity
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.calldorado.receivers.chain.IPJ
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowToast
import com.ralrazo.tasks.agenda.idle
import com.ralrazo.tasks.agenda.waitFor
import com.ralrazo.tasks.agenda.click
import com.ralrazo.tasks.agenda.allViews

/** After a call (and the SDK settings' call types): phone-state broadcasts drive the SDK's call service to its after-call screen, which shows the app's month card. */
@RunWith(RobolectricTestRunner::class)
class AfterCallTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private var service: ServiceController<WicForegroundService>? = null

    /** The user has accepted the SDK's conditions (first run) and the SDK's init worker, started by the splash screen, has run. */
    @Before
    fun acceptedAndInitialised() {
        Thread { EventsDatabase.getInstance(app).clearAllTables() }.apply { start() }.join()
        // As the first start does (SplashActivity): the regular event type (1) is shown.
        PreferenceManager.addEventType("1")
        SettingsHandler.instance = null
        Calldorado.a(app, hashMapOf(Calldorado.Condition.EULA to true, Calldorado.Condition.PRIVACY_POLICY to true))
        Utils.initializeSdk(app)
        waitFor("SDK initialised, this install registered") { CalldoradoApplication.getInstance(app).configs.getLegalConfig().handshake }
    }

    /** The phone's state changes as Android tells it; the call service it starts runs as Android runs it. */
    private fun phoneState(state: String, number: String? = null) {
        // a call service that stopped itself is gone, as on Android
        if (service?.let { shadowOf(it.get()).isStoppedBySelf } == true) { service?.destroy(); service = null }
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
            .apply { if (number != null) putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number) })
        // the receiver runs; a call service it binds is created before it connects, the one it stopped is destroyed
        val looper = shadowOf(Looper.getMainLooper())
        fun bound() = shadowOf(app).boundServiceConnections.any { it.javaClass.name.startsWith(IPJ::class.java.name) }
        while (!looper.isIdle && !bound()) looper.runOneTask()
        if (bound()) service = Robolectric.buildService(WicForegroundService::class.java).create().also { service?.destroy() }
        idle()
        // the call service's last start (a bind is listed before it); a screen opened before may have started Firebase's measurement service too
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .lastOrNull { it.component?.className == WicForegroundService::class.java.name } ?: return
        service = (service ?: Robolectric.buildService(WicForegroundService::class.java, intent).create()).withIntent(intent).startCommand(0, 1)
        idle()
    }

    /** A missed call from a number that is no contact. */
    private fun missedCall(): Intent? {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4512345678")
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        return shadowOf(app).nextStartedActivity
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun afterCallScreen(intent: Intent): Activity {
        assertEquals(CallerIdActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(CallerIdActivity::class.java, intent).setup().get()
    }

    private fun saveEvent(title: String, day: DateTime) {
        val start = day.withTime(10, 0, 0, 0).millis / 1000
        app.getEventsHelper().insertEvent(Events(null, start, start + 3600, title, color = 0xFF1565C0.toInt()), false, false)
    }

    @Test
    fun unknownCallerOpensTheAfterCallScreenWithTheMonthCard() {
        val nextMonth = DateTime.now().plusMonths(1).withDayOfMonth(15)
        saveEvent("Dentist", DateTime.now())
        saveEvent("Lunch", nextMonth)
        val screen = afterCallScreen(missedCall() ?: fail("no after-call screen") as Nothing)
        val root = screen.window.decorView
        assertTrue(texts(root).contains("+4512345678"))
        waitFor("the saved event on the month card") { texts(root).contains("Dentist") }

        click(root.findViewById<View>(R.id.next)!!)
        waitFor("next month's event") { texts(root).contains("Lunch") && !texts(root).contains("Dentist") }
        val day = allViews(root).last { it is LinearLayout && it.id != View.NO_ID && texts(it).contains("Lunch") }
        click(day)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(Formatter.getDayCodeFromDateTime(nextMonth), main.getStringExtra("day_code"))

        click(root.findViewById<View>(R.id.add_event)!!)
        val add = shadowOf(app).nextStartedActivity
        assertEquals(AddEventsActivity::class.java.name, add.component?.className)
        assertEquals(Formatter.getDayCodeFromDateTime(nextMonth.withDayOfMonth(1)), add.getStringExtra("new_event_start_ts"))

        click(root.findViewById<View>(R.id.go_to_today)!!)
        waitFor("this month again") { texts(root).contains("Dentist") }
    }

    /** A contact's answered call: the contact's name on the notification and the completed screen, which settles, with the reminder set; a private call after it names no one. */
    @Test
    fun aContactsAnsweredCallShowsTheNameAndAPrivateCallAfterItNoEarlierNumber() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.POST_NOTIFICATIONS)
        CalldoradoApplication.getInstance(app).configs.getAdsConfig().notificationConfig = "delay=5;types=missed,last"
        row(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode("+4511111111")), "Anna Berg")
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4511111111")
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(11553353)
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT)!!.startsWith("Anna Berg"))
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS) // talking past the call service's own 20-second stop
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        val screen = afterCallScreen(shadowOf(app).nextStartedActivity) as CallerIdActivity
        idle()
        assertEquals("completed", screen.getScreenName())
        assertTrue(texts(screen.window.decorView).contains("Anna Berg"))
        assertFalse(screen.window.decorView.isLayoutRequested)
        val reminder = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation
        assertEquals("com.calldorado.android.intent.NOTIFICATION_SHOW", shadowOf(reminder).savedIntent.action)

        row(CallLog.Calls.CONTENT_URI, 30, CallLog.Calls.INCOMING_TYPE, "+4511111111", System.currentTimeMillis() - 60_000)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        val private = texts(afterCallScreen(shadowOf(app).nextStartedActivity).window.decorView)
        assertFalse(private.any { "1111" in it || "Anna" in it })
    }

    /** The phone's contacts or call log answer the query with the row. */
    private fun row(uri: Uri, vararg values: Any) =
        shadowOf(app.contentResolver).setCursor(uri, RoboCursor().apply { setResults(arrayOf(arrayOf(*values))) })

    /** The SDK's settings, opened as the app's Settings > customisation opens them: missed and unknown calls off. */
    @Test
    fun noAfterCallScreenWhenTheCallTypesAreSwitchedOff() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        Calldorado.createSettingsActivity(app)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        for (id in listOf(R.id.cdo_missed_calls_switch, R.id.cdo_unknown_calls_switch)) {
            val switch = settings.findViewById<SwitchCompat>(id)!!
            switch.isPressed = true
            switch.performClick()
            switch.isPressed = false
            assertFalse(switch.isChecked)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        val stored = SettingsHandler(app)
        assertFalse(stored.isMissedCallsOn() || stored.isUnknownCallsOn())
        assertTrue(stored.isCompletedCallsOn())
        assertNull(missedCall())
    }

    /** The SDK's texts follow the phone's language: a Danish phone's call notification is in Danish. */
    @Test
    @Config(qualifiers = "da")
    fun theCallNotificationSpeaksThePhonesLanguage() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING) // a private number: no lookup yet
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(11553353)
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT)!!.startsWith("Søger..."))
    }

    /** The SDK settings' delete-data dialog clears what it names and turns the after-call screen off; reactivate turns it back on. */
    @Test
    fun deleteDataClearsWhatItSaysAndReactivateUndoesTheOff() {
        assertEquals(CallerIdActivity::class.java.name, missedCall()?.component?.className)
        assertTrue(app.getSharedPreferences("PhoneState", 0).all.isNotEmpty())
        Calldorado.createSettingsActivity(app)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        click(settings.findViewById<View>(R.id.cdo_delete_data)!!)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message.contains("caller information") && message.contains("acceptance of the terms") && message.contains("off after every call"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("data deleted") { ShadowToast.getTextOfLatestToast() == "Your data has been deleted" }
        for (prefs in listOf("PhoneState", "cdo_caller_id")) assertTrue(prefs, app.getSharedPreferences(prefs, 0).all.isEmpty())
        assertFalse(Calldorado.b(app).values.any { it })
        assertTrue(SettingsHandler.getInstance(app).allDisabled())
        assertNull(missedCall())

        val reactivate = settings.findViewById<View>(R.id.cdo_reactivate)!!
        assertTrue(reactivate.isShown)
        click(reactivate)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(reactivate.isShown)
        assertEquals(58, shadowOf(settings).lastRequestedPermission.requestCode)
        assertTrue(app.getSharedPreferences("optin_prefs", 0).getBoolean("optin_pp_accepted", false))
        assertEquals(CallerIdActivity::class.java.name, missedCall()?.component?.className)
    }

    /** The SDK settings' debug mode: two taps on the title, then the version, turn it and the SDK's logging on and show the debug row. */
    @Test
    fun debugTapsTurnDebugModeOn() {
        Calldorado.createSettingsActivity(app)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val debug = settings.findViewById<View>(R.id.cdo_debug)!!
        assertFalse(debug.isShown)
        repeat(2) { settings.findViewById<View>(R.id.cdo_settings_title)!!.performClick() }
        settings.findViewById<View>(R.id.cdo_version)!!.performClick() // within the two seconds the taps count
        assertTrue(debug.isShown && DebugLogger.logEnabled && DebugLogger.fileLogEnabled)
        assertTrue(CalldoradoApplication.getInstance(app).configs.getDebugConfig().isDebugMode())
        click(debug)
        assertEquals(DebugActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        DebugLogger.logEnabled = false
        DebugLogger.fileLogEnabled = false
    }

    /** The advertising id is read at call start and by the SDK settings; tracking limited: it is stored, ads are not personalised, and a return from the ads settings reports it. */
    @Test
    @Config(shadows = [LimitedAdTracking::class], instrumentedPackages = ["com.google.android.gms.ads.identifier"])
    fun limitedAdTrackingIsStoredAndReportedAfterTheAdsSettings() {
        CalldoradoApplication.getInstance(app).configs.getLegalConfig().handshake = false // a call before this install is registered
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4512345678")
        val ads = app.getSharedPreferences("cdo_config_ad", 0)
        waitFor("the advertising id") { ads.getString("advertisingID", null) == "ad-id-1" }
        assertFalse(ads.getBoolean("advertisingON", true))
        val adsSettings = Intent("com.google.android.gms.settings.ADS_PRIVACY")
        shadowOf(app.packageManager).addResolveInfoForIntent(adsSettings, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.google.android.gms"; name = "AdsSettingsActivity" }
        })
        Calldorado.createSettingsActivity(app)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        click(settings.get().findViewById<View>(R.id.cdo_ad_personalization)!!)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(adsSettings.action, shadowOf(app).nextStartedActivity.action)
        settings.pause().resume()
        waitFor("the report") { app.getSharedPreferences("calldorado_stats", 0).getInt("ad_personalization_disable", 0) == 1 }
    }
}

/** Play services' advertising-id client on a phone whose user limits ad tracking. */
@Implements(AdvertisingIdClient::class)
class LimitedAdTracking {
    companion object {
        @JvmStatic
        @Implementation
        fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info("ad-id-1", true)
    }
}
