package com.ralrazo.tasks.agenda.week.interfaces

import android.content.Context
import com.ralrazo.tasks.agenda.month.model.DayMonthly
import org.joda.time.DateTime

/**
 * Gets the seven days WeeklyCalendar built, with their events once isLoadEvents is true.
 */
interface WeeklyCalendarListner {
    fun onWeeksUpdated(
        context: Context,
        headerTitle: String,
        days: java.util.ArrayList<DayMonthly>,
        isLoadEvents: Boolean,
        targetDate: DateTime
    )
}
