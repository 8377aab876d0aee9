package com.ralrazo.tasks.agenda

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Idles the main looper; the clock moves on so that the views' 1-second click guard lets the next click in. */
fun idle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

/** The screens load on background threads and post back: idles until the check holds, at most 10 s. */
fun waitFor(what: String, check: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (check()) return
        if (System.currentTimeMillis() > end) fail("not seen: $what")
        Thread.sleep(50)
    }
}

/** The texts shown under the view. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The view and all views under it. */
fun allViews(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()

/** Taps the view as a user would, letting what it posts run. */
fun click(view: View) {
    idle()
    assertTrue(view.performClick())
    idle()
}
