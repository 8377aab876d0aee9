package com.ralrazo.tasks.agenda.activity

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.EventsDatabase
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

    private fun launch(): Activity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    }

    /**
     * Answers the activity's last permission request (all granted, or all denied) the way Android does: the
     * permission screen's result comes back to the activity (which clears its pending request).
     */
    private fun answer(activity: Activity, grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        val asked = shadowOf(activity).nextStartedActivity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.action)
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val data = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data)
        idle()
    }

    /** The screen the app started last, built as Android would. */
    private fun next(activity: Activity): Activity {
        val intent: Intent = shadowOf(activity).nextStartedActivity
        println("NEXT " + intent)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The device's "display over other apps" permission for the app: the app op and the Settings answer. */
    private fun overlayAllowed(allowed: Boolean) {
        ShadowSettings.setCanDrawOverlays(allowed)
        shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).setMode(
            AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.packageName,
            if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_DEFAULT,
        )
    }

    private fun click(activity: Activity, id: Int) {
        activity.requireViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun firstRunWalksFromConsentToMain() {
        overlayAllowed(false)
        val splash = launch()
        println("FT0 " + PreferenceManager.preferences.all)
        click(splash, R.id.button)
        println("FT1 " + PreferenceManager.preferences.all)
        answer(splash, true) // phone
        answer(splash, true) // calendar, notifications
        println("FT2 " + PreferenceManager.preferences.all)
        val overlay = next(splash)
        assertTrue(overlay is OverlayActivity)
        click(overlay, R.id.btnAllow)
        println("FT3 " + shadowOf(overlay).peekNextStartedActivity())
        overlayAllowed(true)
        idle()
        val overlayAgain = next(overlay)
        assertTrue(overlayAgain is OverlayActivity)
        val location = next(overlayAgain)
        assertTrue(location is LocationPermissionActivity)
        click(location, R.id.btnAllow)
        answer(location, true)
        val language = next(location)
        assertTrue(language is LanguageActivity)
        val list = language.requireViewById<RecyclerView>(R.id.rvLanguages)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        click(language, R.id.btnDone)
        val main = next(language)
        assertTrue(main is MainActivity)
        assertEquals("de", PreferenceManager.getLanguageCode())
        assertEquals("de", main.resources.configuration.locales[0].language)
        val types = EventsDatabase.getInstance(app).EventTypesDao().getEventTypes()
        assertEquals(listOf("Regular event"), types.map { it.title })
        assertEquals(7, PreferenceManager.preferences.getInt("first_day_of_week", 0))
    }
}
