package com.ralrazo.tasks.agenda.activity

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class DatePickedHandler(private val activity: AddEventsActivity, private val isStart: Boolean): Function1<Any?, Unit>
{
    override fun invoke(value: Any?) {
        // The value is the picked day's UTC midnight in epoch milliseconds, read in UTC to get the
        // calendar day.
        val millis: Long = value as Long

        val zone = DateTimeZone.UTC
        val dateTime = DateTime(millis, zone)

        if (isStart) {
            // withDate changes only the date, so the chosen start time of day is kept.
            activity.startDateTime =
                activity.startDateTime.withDate(
                    dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth
                )
            activity.updateStartText()

            // keep the end date from falling before the start date
            if (activity.startDateTime.isAfter(activity.endDateTime)) {
                activity.endDateTime =
                    activity.endDateTime.withDate(
                        dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth
                    )
                activity.updateEndText()
            }
        } else {
            // Picking an end date isn't checked against the start.
            activity.endDateTime =
                activity.endDateTime.withDate(
                    dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth
                )
            activity. updateEndText()
        }
    }
}
