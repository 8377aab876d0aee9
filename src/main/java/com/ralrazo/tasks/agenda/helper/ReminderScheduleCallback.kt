package com.ralrazo.tasks.agenda.helper

import android.content.Context
import android.util.Log
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.utils.Constant
import com.ralrazo.tasks.agenda.utils.Utils

/**
 * Schedules one alarm for the first trigger later than nowSeconds, or notifies at once for a
 * trigger that falls in the current minute.
 */
class ReminderScheduleCallback(
    val skipCompleted: Boolean,
    val reminderOffsets: List<Int>,
    val nowSeconds: Long,
    val context: Context,
    val showMessage: Boolean
) : Function1<ArrayList<Events>, Unit> {

    override fun invoke(events: ArrayList<Events>) {
        if (events.isNotEmpty()) {
            val filtered = if (skipCompleted) {
                events.asSequence().filter { !it.isCompleted() }.toList()
            } else {
                events
            }

            for (event in filtered) {
                for (offsetSeconds in reminderOffsets) {
                    // The offset, in seconds, is subtracted from startTime; startTime 1000 with
                    // offset 600 gives 400.
                    val triggerTimeSeconds = event.startTs - offsetSeconds

                    // The first trigger that passes this check ends the whole call after one
                    // alarm, so no toast is shown.
                    if (triggerTimeSeconds > nowSeconds) {

                        // The alarm takes milliseconds: 400 becomes 400000.
                        val triggerTimeMs = triggerTimeSeconds * 1000L

                        context.scheduleEventAlarm(triggerTimeMs, event, showMessage)

                        return
                    } else if (triggerTimeSeconds == Utils.getCurrentMinuteSeconds()) {

                        // Skips an event already notified in this minute; the later occurrences still
                        // get their alarm.
                        if (Constant.lastEvent == event && Constant.lastUpdateTime == Utils.getCurrentMinuteSeconds()) {
                            Log.e("notifyEvent", "scheduleNextEventReminder: same event ")
                            continue
                        } else {
                            context.showEventNotification(event)
                        }
                    }
                }
            }
        }

        // Reached when the list is empty, everything was filtered out, or no alarm was scheduled.
        if (showMessage) {
            context.showToast(context.resources.getString(R.string.no_upcoming_reminders))
        }
    }
}
