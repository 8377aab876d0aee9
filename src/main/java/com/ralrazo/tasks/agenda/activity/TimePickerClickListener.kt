/*
 * Applies the hour and minute from a MaterialTimePicker to the activity's start or end time,
 * keeping the date, and refreshes the matching label. A change that would put the start after the
 * end, or the end before the start, is refused with a toast and changes nothing. Equal start and
 * end times are allowed; for example, with the end at 10:00, picking 11:00 for the start is
 * refused.
 */
package com.ralrazo.tasks.agenda.activity

import android.view.View
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.helper.showToast
import com.google.android.material.timepicker.MaterialTimePicker

class TimePickerClickListener(
    val picker: MaterialTimePicker,
    val isStart: Boolean,
    val activity: AddEventsActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val hour = picker.hour
        val minute = picker.minute

        if (isStart) {
            // The new start is checked against the current end before startDateTime is replaced.
            if (activity.startDateTime.withHourOfDay(hour).withMinuteOfHour(minute)
                    .isAfter(activity.endDateTime)
            ) {
                activity.showToast(
                    activity.resources.getString(R.string.end_before_start)
                )
            } else {
                val dateTime = activity.startDateTime
                activity.startDateTime = dateTime.withHourOfDay(hour).withMinuteOfHour(minute)
                activity.updateStartText()
            }
        } else if (activity.endDateTime.withHourOfDay(hour).withMinuteOfHour(minute)
                .isBefore(activity.startDateTime)
        ) {
            activity.showToast(activity.resources.getString(R.string.start_after_end))
        } else {
            val dateTime = activity.endDateTime
            activity.endDateTime = dateTime.withHourOfDay(hour).withMinuteOfHour(minute)
            activity.updateEndText()
        }

    }
}
