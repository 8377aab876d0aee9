/* Stand-in for the partner framework's app lifecycle watch (its build can't be had): the app comes to the foreground when its first activity starts. */
package io.bravovia.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityLifecycle : Application.ActivityLifecycleCallbacks {
    interface Listener {
        fun onForeground(activity: Activity)
    }

    private val listeners = mutableListOf<Listener>()
    private var started = 0
    private var current: Activity? = null

    internal fun register(application: Application) {
        started = 0
        current = null
        application.registerActivityLifecycleCallbacks(this)
    }

    /** With notifyNow, a listener added while the app is in the foreground is told at once. */
    fun addListener(listener: Listener, notifyNow: Boolean) {
        listeners += listener
        val activity = current
        if (notifyNow && started > 0 && activity != null) listener.onForeground(activity)
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    override fun onActivityStarted(activity: Activity) {
        current = activity
        if (started++ == 0) listeners.toList().forEach { it.onForeground(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
