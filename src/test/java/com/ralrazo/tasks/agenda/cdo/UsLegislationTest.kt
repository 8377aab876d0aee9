/*
 * Builds StateLegislationActivity under Robolectric and drives the bottom sheet it shows under the
 * tag "UsaLegislationBottomSheet". One test picks a state, accepts it, and checks both the
 * activity's mStateSelected and the header of a newly built activity. The other test checks that
 * an open sheet comes back after the activity is recreated. The main looper is idled after each
 * click, so fragment transactions and posted clicks have run before anything is looked up.
 */
package com.ralrazo.tasks.agenda.cdo

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calldorado.ui.settings.StateLegislationActivity
import com.calldorado.util.LegislationUtil
import com.ralrazo.tasks.agenda.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.TimeZone
import com.ralrazo.tasks.agenda.allViews

/** The after-call SDK's US legislation: the state of residence, picked in its bottom sheet. */
@RunWith(RobolectricTestRunner::class)
class UsLegislationTest {

    @Test
    fun choosingAStateInTheSheetStoresIt() {
        val zone = TimeZone.getDefault()
        // The default zone is set before the activity is built. The rows assertion below expects
        // exactly California, Oregon and "Other state" with this zone in effect.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles")) // a user in California or Oregon
        // The JVM default time zone is process-wide, so finally puts the old zone back even when
        // an assertion fails.
        try {
            val screen = Robolectric.buildActivity(StateLegislationActivity::class.java).setup().get()
            assertTrue(allViews(screen.window.decorView).any { it is TextView && it.text == "Do not sell my info" })
            // Tapping the header opens the sheet. The sheet is found by its tag only after the
            // looper has committed the fragment transaction.
            screen.findViewById<View>(R.id.header_tv)!!.performClick()
            ShadowLooper.idleMainLooper()
            val sheet = screen.supportFragmentManager.findFragmentByTag("UsaLegislationBottomSheet") as DialogFragment
            val root = sheet.requireView()
            // The sheet's view is measured and laid out by hand, 1080 wide and at most 1920 tall.
            // This gives it a size, so its rows are laid out before allViews collects them.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1080, root.measuredHeight)
            val rows = allViews(root).filter { it is TextView && it.id == R.id.usa_state_name }.map { (it as TextView).text.toString() }
            assertEquals(listOf("California", "Oregon", "Other state"), rows)
            (allViews(root).first { it is TextView && it.text == "Oregon" }.parent as View).performClick()
            ShadowLooper.idleMainLooper()
            root.findViewById<View>(R.id.state_accept_btn)!!.performClick()
            ShadowLooper.idleMainLooper()
            // After accept, the choice is held in mStateSelected. The sheet is either dismissed
            // completely (no dialog) or its dialog is no longer showing.
            assertEquals(LegislationUtil.UsaStates.OREGON, screen.mStateSelected)
            assertTrue(sheet.dialog == null || !sheet.dialog!!.isShowing)
            // A fresh activity instance showing "Oregon" proves the choice outlives the first
            // activity.
            val reopened = Robolectric.buildActivity(StateLegislationActivity::class.java).setup().get()
            assertEquals("Oregon", reopened.findViewById<TextView>(R.id.header_tv)!!.text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theOpenSheetIsRestoredWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(StateLegislationActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.header_tv)!!.performClick()
        ShadowLooper.idleMainLooper()
        // recreate destroys the activity and rebuilds it from saved state. The fragment manager
        // must restore the sheet under the same tag.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("UsaLegislationBottomSheet") is DialogFragment)
    }
}
