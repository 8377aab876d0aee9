/*
 * Receives the built grid from MonthlyCalendar: the cells, the month title, whether events were
 * marked, and the target date.
 */
package com.ralrazo.tasks.agenda.month.interfaces

import android.content.Context
import com.ralrazo.tasks.agenda.month.model.DayMonthly
import org.joda.time.DateTime

interface MonthlyCalendarListener {
    fun onDaysLoaded(
        context: Context,
        month: String,
        days: ArrayList<DayMonthly>,
        checkedEvents: Boolean,
        currTargetDate: DateTime
    )
}
