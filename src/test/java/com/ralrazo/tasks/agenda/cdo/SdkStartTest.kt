/*
 * Checks two parts of the after-call SDK's start under Robolectric. Utils.initializeSdk is
 * started, the "cdo_config_account" preferences are polled until an app id appears, and then the
 * stored values are compared with the SDK's in-memory account config. DebugLogger's file log is
 * tested by writing with the static fileLogEnabled flag off and then on, and checking which
 * numbered "Clog" files appear in the app's files directory.
 */
package com.ralrazo.tasks.agenda.cdo

import com.calldorado.CalldoradoApplication
import com.calldorado.log.DebugLogger
import com.ralrazo.tasks.agenda.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The after-call SDK's start: its init worker, as the splash screen enqueues it, and its debug logger's file log. */
@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun initWorkerStoresTheManifestsAccountAndAppIds() {
        Utils.initializeSdk(app)
        // The worker does not finish inside the call, so the test polls against a 10-second
        // deadline. Each round sleeps 50 ms and then runs the queued main-looper tasks, so that
        // work posted to the main thread also completes.
        val end = System.currentTimeMillis() + 10_000
        val stored = app.getSharedPreferences("cdo_config_account", 0)
        while (stored.getString("apid", null) == null) {
            if (System.currentTimeMillis() > end) fail("the init worker stored no app id")
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        // Both ids are read only after apid is present. The last assertion checks that the SDK's
        // account config object holds the same account id as the preference file.
        assertEquals("placeholder-account-id", stored.getString("accountID", null))
        assertEquals("placeholder-app-id", stored.getString("apid", null))
        assertEquals("placeholder-account-id", CalldoradoApplication.getInstance(app).configs.getAccountConfig().accountId)
    }

    @Test
    fun debugLoggerWritesItsFileLogOnlyWhenEnabled() {
        DebugLogger.instance = null // the logger a previous test's application started
        // This call is made only for its side effect: it starts the SDK's application object for
        // this test's app before anything is logged.
        CalldoradoApplication.getInstance(app)
        DebugLogger.fileLogEnabled = false
        // With the file log off, this write must leave no "Clog0" file behind.
        DebugLogger.writeLog(android.util.Log.INFO, "Tag", "first", null)
        assertFalse(File(app.filesDir, "Clog0").exists())
        DebugLogger.fileLogEnabled = true
        // The finally block resets the process-wide flag even if a write throws, so later tests do
        // not write file logs.
        try {
            DebugLogger.writeLog(android.util.Log.INFO, "Tag", "second", null)
            DebugLogger.writeLog(android.util.Log.INFO, "Tag", "third", null)
        } finally {
            DebugLogger.fileLogEnabled = false
        }
        // Each write made while the log is enabled goes to its own numbered file: "second" goes to
        // Clog0 and "third" to Clog1. This also shows that "first" took no file slot. The file
        // ends with "TAG: <tag>; Log message: <text>".
        assertTrue(File(app.filesDir, "Clog0").readText().endsWith("TAG: Tag; Log message: second"))
        assertTrue(File(app.filesDir, "Clog1").readText().endsWith("TAG: Tag; Log message: third"))
    }
}
