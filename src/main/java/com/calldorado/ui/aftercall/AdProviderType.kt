/*
 * Lays an invisible or debug-tinted overlay over an ad container and reports its display and taps
 * to StatsService. When AdLimitOverlayRunnable runs, it adds a full-size clickable View and
 * enqueues an "ad_limit_overlay_show" event. AdLimitClickListener enqueues
 * "ad_limit_overlay_click" on each tap. Both events carry the current epoch-millisecond timestamp.
 */
package com.calldorado.ui.aftercall

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.calldorado.CalldoradoApplication
import com.calldorado.stats.StatsService

public abstract class AdProviderType {
    private class AdLimitClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent(
                context,
                StatsService::class.java
            )
            intent.putExtra(
                "com.calldorado.stats.receiver.extra.event_string",
                "ad_limit_overlay_click"
            )
            intent.putExtra(
                "PARAM_EXTRA_EVENT_TIMESTAMP",
                System.currentTimeMillis()
            )
            // The application context is passed so the queued work does not hold on to an activity
            // context.
            StatsService.enqueue(context.applicationContext, intent)
        }
    }

    class AdLimitOverlayRunnable(
        private val context: Context,
        private val container: FrameLayout
    ): Runnable {
        override fun run() {
            // The tint is used only when the debug config asks for it; otherwise the colour is 0,
            // which is fully transparent, so the overlay still takes taps without being seen.
            val color = if (CalldoradoApplication.getInstance(context).configs.debugConfig().isAdLimitOverlayVisible()) Color.parseColor("#60FF8166") else 0
            // Width and height are read when the runnable runs, so running it before the container
            // has been laid out gives a zero-size overlay.
            val params = FrameLayout.LayoutParams(container.width, container.height)
            val adLimitOverlay = View(context).apply {
                setBackgroundColor(color)
                setOnClickListener(AdLimitClickListener(context))
            }

            container.addView(adLimitOverlay, params)

            val intent = Intent(
                context,
                StatsService::class.java
            )
            intent.putExtra(
                "com.calldorado.stats.receiver.extra.event_string",
                "ad_limit_overlay_show"
            )
            intent.putExtra(
                "PARAM_EXTRA_EVENT_TIMESTAMP",
                System.currentTimeMillis()
            )
            StatsService.enqueue(context.applicationContext, intent)
        }
    }
}
