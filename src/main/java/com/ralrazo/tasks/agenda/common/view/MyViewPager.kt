/*
 * Wraps RtlViewPager's intercept and touch handlers so any exception thrown by the parent is
 * caught. The event is then reported as not intercepted or not consumed, and nothing is rethrown.
 */
package com.ralrazo.tasks.agenda.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class MyViewPager(context: Context, attrs: AttributeSet) : RtlViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }
}
