package com.ralrazo.tasks.agenda.helper

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

/**
 * Listener to detect the visibility of the keyboard. It calculates the size of the visible
 * part of the screen in relation to the total height of the view to determine if the keyboard is visible.
 *
 * @param view The view to compare against to detect the keyboard visibility.
 * @param isKeyboardVisible Reference to a Boolean flag to update the keyboard visibility status.
 */
class KeyboardVisibilityListener(
    private val view: View,
    private val isKeyboardVisible: Ref.BooleanRef
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val viewHeight = view.height
        // This is the height hidden below the visible frame, and more than 15% of the view counts
        // as a keyboard. A 2000 px view with frame bottom 1200 gives 800 > 300, so visible.
        val keypadHeight = viewHeight - rect.bottom
        isKeyboardVisible.element = keypadHeight > viewHeight * 0.15
    }
}
