package com.ralrazo.tasks.agenda.helper

import android.os.SystemClock
import android.view.View

/**
 * This class is used to prevent a view from being clicked multiple times in a very short period of time.
 * It wraps a click listener and only triggers it if the view hasn't been clicked in the last 1000 milliseconds.
 */
class SafeClickListener(private val action: View.() -> Unit) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Clicks within 1000 ms of the last accepted one are dropped. elapsedRealtime ignores
        // wall-clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        action(v)
    }
}
