/*
 * Starts whichever activity the merged manifest names as launcher, the same way a device launcher
 * would. It prints every non-blank text the user can see and draws the window into a PNG file.
 * Running it this way needs no device and no emulator.
 */
package com.ralrazo.tasks.agenda

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.FileOutputStream

/**
 * Not a test: the README's start command (`mvn -q test -Dtest=RunApp`). It starts the app from its manifest's
 * launcher, prints the texts on screen and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent comes from the manifest, so the activity to start is never named in
        // this code.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launcher.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, resume and visible, and idling then
        // runs whatever those steps posted.
        val activity = Robolectric.buildActivity(type, launcher).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        println("== ${type.simpleName} (${app.javaClass.simpleName})")
        texts(root).forEach { println(it) }
        // A zero width or height is raised to 1, because createBitmap refuses an empty size.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: target/screen.png")
    }

    /**
     * Walks the view tree depth first in child order. It skips hidden subtrees and blank texts;
     * this private copy overrides the package-level texts helper, which keeps blank ones.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
