/*
 * Snoozes an event's reminder by five minutes. IntentService runs onHandleIntent on a worker
 * thread, so the database lookup happens off the main thread, while the final runnable is posted
 * back to the main looper.
 */
package com.ralrazo.tasks.agenda.service

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.material.ripple.DispatchRunnable
import com.ralrazo.tasks.agenda.helper.scheduleEventAlarm
import com.ralrazo.tasks.agenda.helper.cancelNotification
import com.ralrazo.tasks.agenda.helper.cancelReminderAlarm
import com.ralrazo.tasks.agenda.helper.getEventsDao

class SnoozeEventService : IntentService("SnoozeService") {

    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            // A missing extra makes the lookup use id 0.
            val eventID = intent.getLongExtra("event_id", 0)
            val event = getEventsDao().getById(eventID)
            event?.let {
                cancelReminderAlarm(event.id!!)
                // 5 * 60 * 1000 = 300,000 ms, so snoozing at 1,000,000 ms schedules the alarm for
                // 1,300,000 ms.
                applicationContext.scheduleEventAlarm(System.currentTimeMillis() + 5 * 60 * 1000, event, false)
                cancelNotification(event.id!!)
            }
            // This is posted whether or not the event was found.
            Handler(Looper.getMainLooper()).post(DispatchRunnable(this@SnoozeEventService, 18))
        }
    }
}
