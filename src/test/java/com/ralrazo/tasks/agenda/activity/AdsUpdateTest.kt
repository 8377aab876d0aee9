/*
 * Robolectric tests that start MainActivity while the device counts as online, because the @Before
 * gives the active network the internet capability. They check four things: the home banner
 * collapsing, the rating dialog's two outcomes, a flexible in-app update driven through a
 * FakeAppUpdateManager, and a custom analytics broadcast reaching both the Meta and the Firebase
 * loggers. The update test changes two process-wide values, MainTaskFunction.updateManagerFactory
 * and Constant.isEnabled, so the @After puts them back before the next test. The logging tests
 * send the switch broadcast first and then re-run MetaLogger.initialize, so the stored value is in
 * force before any event broadcast is sent.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.cdo.LoggingControlReceiver
import com.ralrazo.tasks.agenda.cdo.MetaLogger
import com.ralrazo.tasks.agenda.utils.Constant
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.willy.ratingbar.ScaleRatingBar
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.ralrazo.tasks.agenda.idle
import com.ralrazo.tasks.agenda.waitFor
import com.ralrazo.tasks.agenda.allViews
import com.ralrazo.tasks.agenda.click

/** The home banner on no fill, rating, in-app update and analytics events. */
@RunWith(RobolectricTestRunner::class)
class AdsUpdateTest {
    /**
     * A getter rather than a stored value, so each test reads the application Robolectric built
     * for that test and not one kept from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device is online: the banner, the rating dialog and the update check run only then. */
    @Before
    fun online() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Only NET_CAPABILITY_INTERNET is added, and it is set on the current active network, so
        // code that reads that network's capabilities finds internet.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    /**
     * Restores Play's real factory and turns the flag off again; without this, tests that run
     * later in the same process would still get the fake update manager and the enabled flag.
     */
    @After
    fun playUpdates() {
        MainTaskFunction.updateManagerFactory = AppUpdateManagerFactory::create
        Constant.isEnabled = false
    }

    /**
     * setup() takes the activity through create, start and resume, and idle() then runs the work
     * it posted, so views are settled before any assertion; callers may pass an intent that
     * carries extras.
     */
    private fun startMain(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    @Test
    fun withNoFillTheHomeBannerSpaceIsGone() {
        val activity = startMain()
        // With no ad loaded in the test, the banner card is expected to be GONE, so it leaves no
        // blank space on the home screen.
        assertEquals(View.GONE, activity.binding.layoutHome.customBannerCard.visibility)
    }

    /** Back on the first open of the day asks for a rating; the stars, then OK. */
    private fun rate(stars: Float): Intent {
        // Clears the stored "Rateing" flag and sets today's open count to 1, so back shows the
        // rating dialog here; OK sets the flag again, as asserted below, which is why a second
        // call must clear it first.
        PreferenceManager.prefEditor.putBoolean("Rateing", false).apply()
        PreferenceManager.setTodayOpanTime(1)
        val activity = startMain()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val bar = dialog.requireViewById<ScaleRatingBar>(R.id.simpleRatingBar)
        // Sends DPAD_LEFT until the rating is no higher than stars; if the bar already shows at
        // most stars, no key is sent at all.
        while (bar.rating > stars) bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertTrue(dialog.requireViewById<TextView>(R.id.txtOk).performClick())
        assertFalse(dialog.isShowing)
        assertTrue(PreferenceManager.preferences.getBoolean("Rateing", false))
        // Returns the intent that OK started, so the caller can inspect where a rating leads.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun fiveStarsOpenTheStorePageAndTwoTheFeedbackMail() {
        val store = rate(5f)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.ralrazo.tasks.agenda", store.dataString)

        // For two stars, the started intent wraps the mail in EXTRA_INTENT; the mail's text
        // travels inside the mailto URI, so it is decoded before the rating and the version are
        // looked for.
        val mail = rate(2f).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:"))
        assertTrue(Uri.decode(mail.dataString).contains("Rating :2.0"))
        assertTrue(Uri.decode(mail.dataString).contains("Version : 1.13"))
    }

    @Test
    fun flexibleUpdateStartsAndADownloadedUpdateIsInstalledFromItsPrompt() {
        // The fake reports version code 2 as available for a FLEXIBLE update, and the factory
        // lambda hands out this same instance, so the activity and the test drive one object.
        val updates = FakeAppUpdateManager(app).apply { setUpdateAvailable(2, AppUpdateType.FLEXIBLE) }
        MainTaskFunction.updateManagerFactory = { updates }
        // Remote Config's fetch fails here (no network): the code's defaults stand, with an update required.
        Constant.isEnabled = true
        // Started with isSplash true, as the splash screen starts it on a returning run; the test
        // then polls until the fake shows its confirmation dialog.
        val main = startMain(Intent(app, MainActivity::class.java).putExtra("isSplash", true))
        waitFor("Play's flexible update dialog") { updates.isConfirmationDialogVisible }

        // Takes the fake through acceptance, download start and download completion; the idle()
        // afterwards lets the activity react to the finished download before the install prompt is
        // looked up.
        updates.userAcceptsUpdate()
        updates.downloadStarts()
        updates.downloadCompletes()
        idle()
        assertFalse(updates.isInstallSplashScreenVisible)
        // The prompt is found by its "INSTALL" text anywhere under the window's decor view; the
        // fake turns isInstallSplashScreenVisible on only when the app completes the update, so
        // the assertion shows that the click did that.
        click(allViews(main.window.decorView).first { it is TextView && it.text.toString() == "INSTALL" })
        assertTrue(updates.isInstallSplashScreenVisible)
    }

    /**
     * The package is set, so only the app's own receivers get the broadcast; the event is
     * "ad_clicked" of type firebase, with currency EUR and revenue 0.25, which the Meta side
     * should log as AdClick with fb_currency and _valueToSum.
     */
    private fun event() = Intent("custom_firebase_event").setPackage(app.packageName)
        .putExtra("eventName", "ad_clicked").putExtra("eventType", "firebase")
        .putExtra("eventParams", Bundle().apply { putString("av_currency", "EUR"); putDouble("av_revenue", 0.25) })

    /** The logging switch's broadcast, then the next start of the app's Meta logger. */
    private fun switchLogging(action: String) {
        // Sends the enable or disable action with provider "meta".
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra("provider", "meta"))
        idle()
        MetaLogger.initialize(app as com.ralrazo.tasks.agenda.App)
    }

    /** Firebase Analytics' logEvent, seen as the app calls it (Robolectric has no Play services to send it to). */
    @Implements(FirebaseAnalytics::class)
    class ShadowFirebaseAnalytics {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            logged.add(name to params)
        }

        companion object {
            /**
             * Shared through the companion object and never cleared here; the one test that
             * installs this shadow expects exactly one entry in it.
             */
            val logged = ArrayList<Pair<String, Bundle?>>()
        }
    }

    @Test
    @Config(shadows = [ShadowFirebaseAnalytics::class])
    fun customEventReachesMetaAndFirebaseWithItsNameAndParameters() {
        switchLogging(LoggingControlReceiver.ACTION_ENABLE_LOGGING)
        // Logs are cleared after logging is switched on, so only lines caused by the event
        // broadcast are checked; on failure, the assertion message prints every "Created app
        // event" line collected.
        ShadowLog.reset()
        app.sendBroadcast(event())
        idle()

        val meta = ShadowLog.getLogsForTag("FacebookSDK.AppEvents").map { it.msg }.filter { it.startsWith("Created app event") }
        assertTrue(meta.toString(), meta.any { "\"_eventName\":\"AdClick\"" in it && "\"fb_currency\":\"EUR\"" in it && "\"_valueToSum\":0.25" in it })
        // single() fails unless exactly one Firebase call followed the one broadcast.
        val (name, params) = ShadowFirebaseAnalytics.logged.single()
        assertEquals("ad_clicked", name)
        assertEquals("EUR", params!!.getString("av_currency"))
        assertEquals(0.25, params.getDouble("av_revenue"), 0.0)
    }

    @Test
    fun loggingSwitchStoresItsValueAndWithLoggingOffNothingIsLogged() {
        switchLogging(LoggingControlReceiver.ACTION_ENABLE_LOGGING)
        // Each default is the opposite of the expected value, so a missing PREF_KEY fails the
        // check instead of passing it.
        assertTrue(MetaLogger.preferences!!.getBoolean(MetaLogger.PREF_KEY, false))
        switchLogging(LoggingControlReceiver.ACTION_DISABLE_LOGGING)
        assertFalse(MetaLogger.preferences!!.getBoolean(MetaLogger.PREF_KEY, true))
        ShadowLog.reset()
        app.sendBroadcast(event())
        idle()
        // With logging off, no MetaLogger or FacebookSDK tag may log anything; comparing against
        // an empty list prints any stray messages on failure.
        assertEquals(emptyList<String>(), ShadowLog.getLogs().filter { it.tag == "MetaLogger" || it.tag.startsWith("FacebookSDK") }.map { it.msg })
    }
}
