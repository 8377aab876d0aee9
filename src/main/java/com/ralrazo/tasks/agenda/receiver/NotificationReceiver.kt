package com.ralrazo.tasks.agenda.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralrazo.tasks.agenda.base.DeferredAction
import com.ralrazo.tasks.agenda.utils.Utils

/**
 * Fired by the reminder alarm of an event (extra "event_id"): shows its notification and schedules
 * the next reminder, off the main thread.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val result = goAsync()
        Utils.runInBackground {
            try {
                DeferredAction(this, context, intent).invoke()
            } finally {
                result.finish()
            }
        }
    }
}
