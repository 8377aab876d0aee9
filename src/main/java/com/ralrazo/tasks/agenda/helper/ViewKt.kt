/*
 * View extensions for visibility, for a one-shot layout callback and for a debounced click
 * listener.
 */
package com.ralrazo.tasks.agenda.helper

import android.view.View
import android.view.ViewTreeObserver

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    if (visible) {
        show()
    } else {
        hide()
    }
}

/**
 * The listener removes itself before calling f, so f runs once, on the next layout pass. Nothing
 * is registered if viewTreeObserver is null.
 */
fun View.onGlobalLayout(f: () -> Unit) {
    viewTreeObserver?.also { o ->
        o.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    f()
                }
            }
        })
    }
}


/**
 * SafeClickListener drops clicks that come within 1000 ms of the last accepted one.
 */
fun View.setOnSafeClickListener(action: View.() -> Unit) {
    val safeClickListener = SafeClickListener {
        action()
    }
    setOnClickListener(safeClickListener)
}
