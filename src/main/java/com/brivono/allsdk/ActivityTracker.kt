/*
 * Logs each activity start at error level under the LocationSDK tag, then calls the SDK's
 * handleActivityStarted. All other lifecycle callbacks do nothing, so only starts reach the SDK,
 * including each return of an activity to the foreground.
 */
package com.brivono.allsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

internal class ActivityTracker(private val sdk: LocationSDK) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        Log.e("LocationSDK", "Activity Started: ${activity.localClassName}")
        sdk.handleActivityStarted()
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
