package com.calldorado.ui.debug_dialog_items

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The SDK's ads debug screen, as its settings screen's debug taps open it. */
@RunWith(RobolectricTestRunner::class)
class AdsDebugScreenTest {
    private fun open(): Activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get().also { settle() }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun root(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    /** The text field (merged with its label) whose label is [label]. */
    private fun field(activity: Activity, label: String): SemanticsNode {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true &&
                node.config.getOrNull(SemanticsActions.SetText) != null
            ) node else node.children.firstNotNullOfOrNull { find(it) }
        return find(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)!!
    }

    @Test
    fun editedKeyIsSavedAndShownWhenReopened() {
        val first = open()
        field(first, "Applovin Native").config[SemanticsActions.SetText].action!!(AnnotatedString("debug-native-key"))
        settle()
        assertEquals("debug-native-key", field(first, "Applovin Native").config[SemanticsProperties.EditableText].text)
        first.finish()

        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("cdo_config_debug", Context.MODE_PRIVATE)
        assertEquals("debug-native-key", prefs.getString("applovinDebugKey", null))
        assertEquals("debug-native-key", field(open(), "Applovin Native").config[SemanticsProperties.EditableText].text)
    }
}
