/*
 * Process-wide holder that configures the Facebook SDK once and shares its event logger and
 * preferences with the receivers in this package. All three fields stay at null or false until
 * initialize runs.
 */
package com.ralrazo.tasks.agenda.cdo

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import com.ralrazo.tasks.agenda.App
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger

object MetaLogger {

    const val PREF_KEY = "meta_logging_enabled"

    private const val TAG = "MetaLogger"

    var preferences: SharedPreferences? = null
    var logger: AppEventsLogger? = null
    var loggingEnabled: Boolean = false

    fun initialize(application: App) {
        preferences = PreferenceManager
            .getDefaultSharedPreferences(application.applicationContext)

        // A missing key or absent preferences counts as false, which also turns off SDK debug
        // output and this class's log line.
        loggingEnabled = preferences?.getBoolean(PREF_KEY, false) == true
        FacebookSdk.setIsDebugEnabled(loggingEnabled)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        FacebookSdk.setAutoInitEnabled(true)
        // The SDK is fully initialized before activateApp and newLogger, which both depend on it.
        FacebookSdk.fullyInitialize()
        AppEventsLogger.activateApp(application)
        logger = AppEventsLogger.newLogger(application)

        val message = "Initialised (isLoggingEnabled=$loggingEnabled)"
        if (loggingEnabled) Log.d(TAG, message)
    }
}
