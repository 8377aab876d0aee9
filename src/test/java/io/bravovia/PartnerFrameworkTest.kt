/*
 * Checks the partner framework inside the app: its config fetched from a local MockWebServer, the
 * consent dialog, the partner's measurement after the user allows, a refusal being stored, and
 * error reports sent only when the config enables them. Each test points ApiInterceptor.apiUrl at
 * the server before it runs and clears it after, so the framework's requests meet the queued
 * responses. Progress is read from the framework's log lines and from SharedPreferences, and
 * waitFor advances the main looper until a condition holds.
 */
package io.bravovia

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import com.ralrazo.tasks.agenda.activity.MainActivity
import io.bravovia.adapters.quabebex.QuabebexAdapter
import io.bravovia.api.ApiInterceptor
import io.bravovia.config.ConfigHolder
import io.bravovia.config.models.Config
import io.bravovia.error.ErrorRecorder
import io.bravovia.error.models.ErrorCollectorConfig
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The partner framework: its start from the location SDK, the partner's measurement, error reports and the consent dialog. */
@RunWith(RobolectricTestRunner::class)
class PartnerFrameworkTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new server for each test; localServer starts it and stopServer shuts it down.
     */
    private val server = MockWebServer()

    @Before
    fun localServer() {
        server.start()
        ApiInterceptor.apiUrl = server.url("/")
    }

    @After
    fun stopServer() {
        ApiInterceptor.apiUrl = null
        server.shutdown()
    }

    /**
     * Each loop moves the main looper's clock on one second and runs what is due; the test fails
     * after 10 s of real time.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Counts the framework's log lines that contain the text.
     */
    private fun logged(text: String) = ShadowLog.getLogsForTag("Bravovia").count { text in it.msg }

    /** The app's main screen starts with the framework's config listing the Quabebex partner (the location SDK starts it) and shows the consent dialog. */
    private fun startAskingConsent(): ActivityController<MainActivity> {
        // The queued config lists one partner that measures once and starts from the last known
        // location.
        server.enqueue(MockResponse().setBody(
            """{"partners":[{"id":"quabebex","extras":{"measureOnce":true,"trigger":"LAST_KNOWN_LOCATION"}}]}"""))
        // Location permissions, because the partner's trigger is the last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // takeRequest waits up to 10 s and returns null on timeout, which fails at the !!.
        assertEquals("/config", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(0, logged("is making a measurement")) // no consent stored yet
        return main
    }

    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Two seconds of looper time let the button's handlers finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    @Test
    fun allowInTheConsentDialogRunsThePartnersMeasurementOnce() {
        // The telephony shadow reports one registered LTE cell with cell id 4321, a value the
        // measurement must carry.
        val identity = CellIdentityLteBuilder.newBuilder().setCi(4321).setMcc("208").setMnc("10").build()
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .setAllCellInfo(listOf(CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(identity).build()))

        // The user allows: the consent is stored, the partner starts, and the app being in the foreground, it measures.
        val main = startAskingConsent()
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { logged("made a measurement") > 0 }
        val json = ShadowLog.getLogsForTag("Bravovia").first { "made a measurement" in it.msg }.msg
        // The measurement's log line holds JSON, and "Ci":4321 shows the cell reached it.
        assertTrue(json, "\"Ci\":4321" in json)

        // Back in the foreground later: the partner wants a single measurement, so none is made.
        main.pause().stop()
        main.restart().start().resume()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Still one line: returning to the foreground started no second measurement.
        assertEquals(1, logged("is making a measurement"))
    }

    @Test
    fun errorReportReachesTheServerOnlyWhenTheConfigEnablesIt() {
        // One 204 response is queued, for the second report only.
        server.enqueue(MockResponse().setResponseCode(204))
        ConfigHolder.config.value = Config(errorCollector = ErrorCollectorConfig(enabled = false))
        // With the collector off, recordError returns false and no request is sent.
        assertFalse(runBlocking { ErrorRecorder.recordError(app, QuabebexAdapter(), IllegalStateException("no cell")) })
        assertEquals(0, server.requestCount)

        ConfigHolder.config.value = Config(errorCollector = ErrorCollectorConfig(enabled = true))
        assertTrue(runBlocking { ErrorRecorder.recordError(app, QuabebexAdapter(), IllegalStateException("no cell")) })
        val request = server.takeRequest()
        assertEquals("/errors", request.path)
        val body = request.body.readUtf8()
        // The report names the partner and carries the exception's message.
        assertTrue(body, "\"partner\":\"quabebex\"" in body && "no cell" in body)
    }

    @Test
    fun denyInTheConsentDialogIsStoredAndKeepsThePartnerOff() {
        startAskingConsent()
        answer(DialogInterface.BUTTON_NEGATIVE)
        val state = PreferenceManager.getDefaultSharedPreferences(app).getString("key_state", null)!!
        // The refusal is stored as JSON under key_state, with the partner's extra_id and status 0.
        assertTrue(state, """"extra_id":"quabebex"""" in state && """"status":0""" in state)
        assertEquals(0, logged("is making a measurement"))
    }
}
