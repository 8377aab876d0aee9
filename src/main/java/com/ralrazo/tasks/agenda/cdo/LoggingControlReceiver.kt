/*
 * Turns the saved Meta logging flag on or off in response to two custom broadcast actions. Only
 * intents whose "provider" extra is "meta" are acted on. The write goes through
 * MetaLogger.preferences, so nothing is saved before MetaLogger.initialize has run. The in-memory
 * loggingEnabled is left alone, so the new value applies when initialize next reads it.
 */
package com.ralrazo.tasks.agenda.cdo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class LoggingControlReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_ENABLE_LOGGING -> {
                if (intent.getStringExtra("provider") == "meta") {
                    Log.d(TAG, "Meta logging set to: true")
                    // apply writes asynchronously; the null-safe chain does nothing if preferences
                    // is null.
                    MetaLogger.preferences?.edit()?.putBoolean(MetaLogger.PREF_KEY, true)?.apply()
                }
            }
            ACTION_DISABLE_LOGGING -> {
                if (intent.getStringExtra("provider") == "meta") {
                    Log.d(TAG, "Meta logging set to: false")
                    MetaLogger.preferences?.edit()?.putBoolean(MetaLogger.PREF_KEY, false)?.apply()
                }
            }
        }
    }

    companion object {
        private const val TAG = "LoggingControlReceiver"
        const val ACTION_ENABLE_LOGGING = "com.ralrazo.tasks.agenda.ENABLE_LOGGING"
        const val ACTION_DISABLE_LOGGING = "com.ralrazo.tasks.agenda.DISABLE_LOGGING"
    }
}
