/*
 * Validates and saves the event being edited in AddEventsActivity, or closes the screen, depending
 * on kind. Kind 0 reads the title, computes start and end epoch seconds, maps the reminder, repeat
 * and calendar choices onto the activity's eventData and then saves it, directly, through
 * EventsActionInvoker in the background, or after asking for permissions. Kind 1 may show an
 * immediate notification for an event whose time has passed and then finishes; every other kind
 * just finishes. The activity's startDateTime, endDateTime, timeZone, eventData and cardColor are
 * read with !! and must be set before kind 0 runs.
 */
package com.ralrazo.tasks.agenda.activity

import android.Manifest
import android.os.Build
import android.util.Log
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.helper.getDavHelper
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.helper.hasNotificationPermission
import com.ralrazo.tasks.agenda.helper.showEventNotification
import com.ralrazo.tasks.agenda.helper.showToast
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.TimeZone
import java.util.UUID

class AddEventsAction(val activity: AddEventsActivity, val kind:Int): (() -> Unit) {
    /**
     * Reruns invoke with the same kind, so an update repeats the whole validate-and-save pass.
     */
    fun onEventUpdated() = invoke()

    override fun invoke() {
        val activity=activity
        when(kind) {
            0 -> {
                val titleTxt =activity.binding.titleEditText.text.toString()
                if (titleTxt.trim().isEmpty()) {
                    activity.showToast(activity.getString(R.string.title_empty_error))
                    // Posts AddEventsRunnable kind 0, which puts focus back on the title field;
                    // nothing is saved.
                    activity.runOnUiThread(AddEventsRunnable(activity, 0))
                } else {
                    Log.i(
                        "timeZoneEventCheck",
                        "getStartEndTimesForEvent: " + activity.startDateTime + " " + activity.endDateTime + " " +
                                DateTimeZone.getDefault().id + " " + activity.timeZone!!.id + " " +
                                activity.startDateTime.zone.id
                    )
                    // An all-day event starts at midnight of its start day and ends at noon of its
                    // end day, both in the device zone, which also replaces the activity's chosen
                    // zone.
                    val (startTS, endTS) = if (activity.isAllDay) {
                        activity.timeZone = TimeZone.getDefault()
                        val startTime = activity.startDateTime
                            .withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()))
                            .withTimeAtStartOfDay()
                        val start = Utils.toEpochSeconds(startTime)
                        val endTime = activity.endDateTime
                            .withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()))
                            .withTimeAtStartOfDay().withHourOfDay(12)
                        val end = Utils.toEpochSeconds(endTime)
                        Log.i("timeZoneEventCheck", "getStartEndTimesForEvent:  1 " + start + " " + end)
                        Pair(start, end)
                    } else {
                        // Shift by the offset between the chosen time zone and the start time's zone
                        val offset = if (activity.startDateTime.zone.id.equals(activity.timeZone!!.id, ignoreCase = true)) {
                            0L
                        } else {
                            val startZoneId = activity.startDateTime.zone.id
                            // The offset is taken at the current instant. For example, a chosen
                            // zone at UTC+2 and a start zone at UTC+0 give (7200000 - 0) / 1000 =
                            // 7200 seconds.
                            val currentTimeMillis = System.currentTimeMillis()
                            (DateTimeZone.forID(activity.timeZone!!.id).getOffset(currentTimeMillis)
                                    - DateTimeZone.forID(startZoneId).getOffset(currentTimeMillis)) / 1000L
                        }
                        // Subtracting the offset makes the picked wall time count in the chosen
                        // zone: with the 7200 above, 10:00 in the start zone is stored as 08:00
                        // UTC.
                        val start = Utils.toEpochSeconds(activity.startDateTime) - offset
                        val end = Utils.toEpochSeconds(activity.endDateTime) - offset
                        Log.i(
                            "timeZoneEventCheck",
                            "getStartEndTimesForEvent:  2 " + start + " " + end + " " + offset
                        )
                        Pair(start, end)
                    }
                    // A start after the end stops the save with a toast; equal start and end pass.
                    if (startTS > endTS) {
                        activity.showToast(activity.getString(R.string.error_end_date))
                    } else {
                        // Only these exact English texts are matched; any other text maps to 0,
                        // the same as "At time of event", while -1 means no reminder.
                        val reminderSelection = when (activity.reminderText) {
                            "No reminder" -> -1
                            "At time of event" -> 0
                            "5 Minutes before" -> 5
                            "10 Minutes before" -> 10
                            "15 Minutes before" -> 15
                            "30 Minutes before" -> 30
                            "1 Hour before" -> 60
                            else -> 0  // Default value for unknown case
                        }
                        // A stored event (non-null id) keeps its importId; a new one gets a
                        // dash-free random UUID followed by the current time in milliseconds.
                        val eventGuID =
                            if (activity.eventData!!.id != null) activity.eventData!!.importId else {
                                UUID.randomUUID().toString()
                                    .replace("-", "") + System.currentTimeMillis()
                            }
                        // This is the same object as activity.eventData, so the writes below
                        // change the activity's event in place.
                        val event = activity.eventData!!

                        // Weekly repeats store the start day as a weekday bit
                        val repeatDaysOfWeek = when (activity.repeatInterval) {
                            // 604800 seconds is one week. Joda returns "1" for Monday through "7"
                            // for Sunday, and each day maps to bit 1 shl (n - 1), so Wednesday "3"
                            // gives 4.
                            604800 -> when (activity.startDateTime.dayOfWeek().asString) {
                                "1" -> 1
                                "2" -> 2
                                "3" -> 4
                                "4" -> 8
                                "5" -> 16
                                "6" -> 32
                                "7" -> 64
                                else -> 1
                            }

                            // Intervals of 2592001 or 31536000 seconds store rule 1; any other
                            // interval stores 0.
                            2592001, 31536000 -> 1
                            else -> 0
                        }
                        // With calendar permission, the type comes from the event type linked to
                        // the picked calendar, else from the last used local type (default 1).
                        // Without permission, the local event type (1) is used.
                        val eventTypeId = if (Utils.hasCalendarPermissions(activity)) {
                            // A calendar id that matches no calendar gives null, which skips the
                            // read-only check.
                            val calendar = activity.getDavHelper().getCalendars("", true)
                                .firstOrNull { it.id == activity.calendarId }

                            if (calendar != null && !calendar.canWrite()) {
                                activity.showToast(activity.getString(R.string.calendar_read_only))
                                // Returning here leaves invoke without saving or changing the
                                // event.
                                return
                            }

                            val eventsHelper = activity.getEventsHelper()
                            val eventType =
                                eventsHelper.eventTypesDao.getEventTypeWithCalendarId(activity.calendarId)
                            eventType?.id ?: PreferenceManager.preferences
                                .getLong("last_used_local_event_type_id", 1L)
                        } else {
                            activity.localEventTypeId
                        }
                        // The old source is kept before it is overwritten so that a change of
                        // calendar can be detected below.
                        val originalEventSource = event.source
                        // Read from the stored event before repeatInterval is replaced with the
                        // screen's value.
                        val isUpdatingOnlyThisEvent = event.repeatInterval > 0
                        // Calendar id 0, or no calendar permission, marks the event as local.
                        val eventSource = if (activity.calendarId!=0 && Utils.hasCalendarPermissions(activity)) "Caldav-" + activity.calendarId else "etCalendar"
                            event.startTs = startTS
                            event.endTs = endTS
                            event.title = titleTxt
                            event.description = activity.binding.descriptionEditText.text.toString()
                            event.reminder1Minutes = reminderSelection
                            event.repeatInterval = activity.repeatInterval
                            event.importId = eventGuID
                            event.timeZone =
                                if (activity.isAllDay || activity.timeZone == null) DateTimeZone.getDefault().id else activity.timeZone!!.id
                            var flags = event.flags
                            // Bit 0 follows isAllDay: flags 5 stays 5 when all-day and becomes (5
                            // or 1) - 1 = 4 otherwise; flags 4 becomes (4 or 1) - 1 = 4, so other
                            // bits are kept.
                            event.flags =
                                if (activity.isAllDay) flags or 1 else (flags or 1) - 1

                            event.repeatRule = repeatDaysOfWeek
                            event.eventType = eventTypeId
                            event.lastUpdated = System.currentTimeMillis()
                            event.source = eventSource
                            event.location = activity.binding.locationEditText.text.toString()
                            event.color = activity.cardColor!!

                        Log.i("timeZoneEventCheck", "saveEvent: " + activity.eventData)
                        // Moving a stored event to a different source (except "countries-holiday")
                        // deletes the old record before it is saved again.
                        if (activity.eventData!!.id != null && originalEventSource != eventSource && originalEventSource != "countries-holiday") {
                            // A repeating event keeps its series: its first start moves by the change
                            // made to the opened occurrence (startMillis and endMillis).
                            if (activity.repeatInterval > 0 && isUpdatingOnlyThisEvent) {
                                activity.getEventsHelper().updateEventTimes(
                                    activity.eventData!!, activity.startMillis, activity.endMillis
                                )
                            }

                            activity.getEventsHelper().deleteEvents(arrayListOf(activity.eventData!!.id!!), true)
                            // With the id cleared, the following save writes the event as a new
                            // record.
                            activity.eventData!!.id = null
                        }

                        if (event.getReminders().isNotEmpty()) {
                            // Events with reminders need the notification permission before saving
                            if (activity.hasNotificationPermission()) {
                                // The save runs off the main thread through EventsActionInvoker.
                                Utils.runInBackground(
                                    EventsActionInvoker(
                                        activity, isUpdatingOnlyThisEvent
                                    )
                                )
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // All three permissions are asked for together under request
                                    // code 101; this pass does not save the event.
                                    activity.requestPermissions(
                                        arrayOf(
                                            Manifest.permission.POST_NOTIFICATIONS,
                                            Manifest.permission.READ_CALENDAR,
                                            Manifest.permission.WRITE_CALENDAR
                                        ), 101
                                    )
                                }
                            }
                        } else {
                            // Without reminders no notification permission is needed, so the event
                            // is saved straight away.
                            activity.saveEvent(isUpdatingOnlyThisEvent)
                        }

                    }
                }
            }

            1 -> {
                // For a non-repeating event whose start has passed, an at-time reminder (0
                // minutes) is shown at once because its trigger time is already gone.
                if (DateTime.now()
                        .isAfter(activity.startDateTime.millis) && activity.eventData!!.repeatInterval == 0
                ) {
                    val reminders = activity.eventData!!.getReminders()
                    if (reminders.any { it.minutes == 0 }) activity.showEventNotification(
                        activity.eventData!!
                    )
                }
                activity.finishWithResult()
            }

            // Kinds 2, 3 and any other value only close the screen with a result.
            2 -> {
                activity.finishWithResult()
            }

            3 ->
            {
                activity.finishWithResult()

            }
            else->{
                activity.finishWithResult()
            }
        }

    }

}
