package com.ralrazo.tasks.agenda.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralrazo.tasks.agenda.helper.CalendarRefreshTask
import com.ralrazo.tasks.agenda.utils.Utils

/**
 * After a restart the reminders are scheduled again and the ones due now shown; after a change of
 * the time or time zone the reminders are scheduled again.
 */
class BootCompletedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val kind = if (intent.action == Intent.ACTION_BOOT_COMPLETED) 2 else 3
        Utils.runInBackground(CalendarRefreshTask(context.applicationContext, kind))
    }
}
