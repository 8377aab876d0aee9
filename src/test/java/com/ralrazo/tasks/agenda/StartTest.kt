/*
 * Checks the first run: the launcher entry opens SplashActivity, and the splash screen shows the
 * privacy text and a consent button. Robolectric builds the activity from the same launch intent a
 * device would use.
 */
package com.ralrazo.tasks.agenda

import android.app.Activity
import android.widget.TextView
import com.ralrazo.tasks.agenda.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstRunShowsPrivacyTextAndConsentButton() {
        val app = RuntimeEnvironment.getApplication()
        // The running application must be an App, which the TestApp subclass also is.
        assertTrue(app is App)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)

        // Building from the launcher intent gives the activity the same intent a launcher tap
        // would.
        val activity: Activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()

        val privacy = activity.requireViewById<TextView>(R.id.privacyText)
        assertTrue(privacy.isShown)
        // The text shown must match the string resource exactly.
        assertEquals(app.getString(R.string.privacy_policy_text), privacy.text.toString())
        assertTrue(activity.requireViewById<TextView>(R.id.button).isShown)
    }
}
