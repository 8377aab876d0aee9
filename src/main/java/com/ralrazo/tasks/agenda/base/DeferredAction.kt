/*
 * A deferred task whose integer type picks the work, with two untyped arguments cast for each
 * case. Case 0 re-registers MainActivity's calendar observer and requests a sync of the saved
 * CalDAV calendars. Case 1 refreshes DAV calendars with a callback, and case 2 handles a reminder
 * alarm intent. Any other code unregisters a preference listener. Arguments that do not match the
 * type throw ClassCastException only when invoke runs.
 */
package com.ralrazo.tasks.agenda.base

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.CalendarContract
import android.util.Log
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getDavHelper
import com.ralrazo.tasks.agenda.helper.getEventsDao
import com.ralrazo.tasks.agenda.helper.requestCalendarSync
import com.ralrazo.tasks.agenda.helper.scheduleEventReminders
import com.ralrazo.tasks.agenda.helper.scheduleNextSync
import com.ralrazo.tasks.agenda.helper.showEventNotification
import com.ralrazo.tasks.agenda.receiver.NotificationReceiver
import com.ralrazo.tasks.agenda.utils.PreferenceManager


internal class DeferredAction(private val type: Int, private val arg1: Any?, private val arg2: Any?) : Function0<Unit> {

    /**
     * Maps the notification receiver path onto case 2, with context as arg1 and intent as arg2.
     */
    constructor(receiver: NotificationReceiver, context: Context, intent: Intent): this(2, context, intent)

    override fun invoke() {
        when (type) {
            0 -> {
                val context = arg1 as MainActivity
                val observer = (arg2 as MainActivity).calDAVSyncObserver
                // Unregistering first keeps the observer registered at most once, so one calendar
                // change is not delivered twice.
                context.contentResolver.unregisterContentObserver(observer)
                context.contentResolver.registerContentObserver(CalendarContract.Calendars.CONTENT_URI, false, observer)
                context.requestCalendarSync(PreferenceManager.getCaldavSyncedCalendarIds(), true)
            }
            1 -> (arg1 as Context).getDavHelper().refreshCalendars(false, arg2 as () -> Unit)
            2 -> {
                val eventId = (arg2 as Intent).getLongExtra("event_id", -1)
                Log.i("NotificationReceiver", "handleIntent: $eventId")
                // -1 is the extra's default, meaning the alarm carried no event id; nothing is
                // shown or rescheduled.
                if (eventId == -1L) {
                    return
                }
                val context = arg1 as Context
                val eventsDao =
                    context.getEventsDao()
                // The alarm names the occurrence it was set for: a repeating event is shown and
                // rescheduled as that occurrence, not as its first one.
                val occurrenceTs = (arg2 as Intent).getLongExtra("event_occurrence_ts", 0L)
                val eventData: Events? = eventsDao.getEventById(eventId)?.let {
                    // Keeps the event's duration while moving it to the alarm's occurrence: start
                    // 1000, end 4600 and occurrence 90000 give start 90000, end 93600. A missing
                    // or zero occurrence keeps the stored times.
                    if (occurrenceTs > 0L) it.copy(startTs = occurrenceTs, endTs = occurrenceTs + it.endTs - it.startTs) else it
                }
                Log.i("NotificationReceiver", "handleIntent: 2  $eventData")
                eventData?.let { event ->
                    var hasTypeZeroReminder = false
                    val reminders = event.getReminders()
                    // Only a reminder of type 0 lets the alarm show or reschedule anything.
                    for (reminder in reminders) {
                        if (reminder.type == 0) {
                            hasTypeZeroReminder = true
                            break
                        }
                    }
                    val excludedDays = event.repetitionExceptions

                    // The whole branch is skipped when today is an exception day. Otherwise the
                    // notification is suppressed only if the occurrence's day is excluded, while
                    // rescheduling still happens.
                    if (hasTypeZeroReminder && !excludedDays.contains(Formatter.getTodayDayCode())) {
                        if (!excludedDays.contains(Formatter.getDayCodeFromTS(event.startTs))) {
                            Log.i("NotificationReceiver", "handleIntent: 4  ")
                            context.showEventNotification(event)
                        }
                        Log.i("NotificationReceiver", "handleIntent: 5  ")

                        // Holiday events trigger the next sync instead of per-event reminders.
                        if (event.source == "countries-holiday") {
                            context.scheduleNextSync()
                        } else {
                            context.scheduleEventReminders(event, false)
                        }
                        return
                    }
                }
                // Reached when the event is missing, has no type-0 reminder or today is excluded.
                Log.i("NotificationReceiver", "handleIntent: 3  ")
            }
            else -> (arg1 as SharedPreferences).unregisterOnSharedPreferenceChangeListener(
                arg2 as SharedPreferences.OnSharedPreferenceChangeListener)
        }
    }
}
