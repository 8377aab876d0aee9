/*
 * Builds the six-week grid of day cells for one month and hands it to a MonthlyCalendarListener
 * twice. loadMonth stores the target date and calls buildDays(false) at once, so the grid shows
 * without events. It then asks the events helper for the events of the grid's span. When they
 * arrive they end up in events, and the days are built again with the events spread over the
 * cells. mTargetDate is lateinit, so loadMonth must run before buildDays.
 */
package com.ralrazo.tasks.agenda.month

import android.content.Context
import androidx.room.c

import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.helper.getWeekDayIndex
import com.ralrazo.tasks.agenda.helper.isWeekdayEnabled
import com.ralrazo.tasks.agenda.month.interfaces.MonthlyCalendarListener
import com.ralrazo.tasks.agenda.month.model.DayMonthly
import com.ralrazo.tasks.agenda.utils.Utils

import org.joda.time.DateTime

/**
 * Builds the 42 cells (six weeks) of the month of mTargetDate, first without events, then again
 * with the events loaded for the whole grid.
 */
class MonthlyCalendar(private val callback: MonthlyCalendarListener, val context: Context) {
    /**
     * Six rows of seven cells. buildDays fills exactly this many, and loadMonth's query reaches
     * this many days past the first of the month.
     */
    private val DAYS_CNT = 42
    /**
     * Compared with each cell's day code to set isToday.
     */
    private val todayCode = Formatter.getTodayDayCode()
    lateinit var mTargetDate: DateTime
    var events = ArrayList<Events>()

    fun loadMonth(targetDate: DateTime) {
        mTargetDate = targetDate
        buildDays(false)
        // The query runs from seven days before the first of the month to 42 days after it. For
        // March 2025 that is 22 February to 12 April, so the previous-month cells of the first row
        // and the next-month cells after the 31st fall inside.
        val firstDay = mTargetDate.withDayOfMonth(1).minusDays(7)
        val lastDay = mTargetDate.withDayOfMonth(1).plusDays(DAYS_CNT)
        val startTs = Utils.toEpochSeconds(firstDay)
        val endTs = Utils.toEpochSeconds(lastDay)
        // The result goes to c kind 13, which stores it in events and builds the days again.
        context.getEventsHelper().getEvents(startTs, endTs, 0L, null) { c(this, 13).invoke(it) }
    }

    /**
     * isLoad true means events holds the loaded events and they are marked on the cells. The
     * listener gets the same flag as checkedEvents.
     */
    fun buildDays(isLoad: Boolean) {
        val days = ArrayList<DayMonthly>(DAYS_CNT)
        val firstDayOfMonth = mTargetDate.withDayOfMonth(1)
        val firstDayIndex = context.getWeekDayIndex(firstDayOfMonth)
        val currMonthDays = mTargetDate.dayOfMonth().maximumValue
        val prevMonthDays = mTargetDate.minusMonths(1).dayOfMonth().maximumValue

        var isThisMonth = false
        var isToday: Boolean
        // Day number of cell 0 in the previous month. With a previous month of 28 days and
        // firstDayIndex 3, cells 0 to 2 get 26, 27 and 28.
        var value = prevMonthDays - firstDayIndex + 1
        var curDay = mTargetDate.withDayOfMonth(1).minusMonths(1)

        for (i in 0 until DAYS_CNT) {
            // value counts up across the cells, and the branches only switch month. At
            // firstDayIndex it restarts at 1 in the target month; after the target month's last
            // day it restarts at 1 in the next month. If firstDayIndex is 0, the first branch
            // never runs and cell 0 is the 1st.
            when {
                i < firstDayIndex -> {
                    isThisMonth = false
                    curDay = mTargetDate.withDayOfMonth(1).minusMonths(1)
                }
                i == firstDayIndex -> {
                    value = 1
                    isThisMonth = true
                    curDay = mTargetDate
                }
                value == currMonthDays + 1 -> {
                    value = 1
                    isThisMonth = false
                    curDay = mTargetDate.withDayOfMonth(1).plusMonths(1)
                }
            }

            // curDay only supplies the month and year, and withDayOfMonth(value) picks the day.
            // value stays within the length of the month it is counted in.
            val newDay = curDay.withDayOfMonth(value)
            val dayCode = Formatter.getDayCodeFromDateTime(newDay)
            isToday = dayCode == todayCode
            // The column (i % 7), not the real weekday, is passed to isWeekdayEnabled. MonthView
            // uses the same column index for its header colours.
            days.add(
                DayMonthly(
                    value,
                    isThisMonth,
                    isToday,
                    dayCode,
                    newDay.weekOfWeekyear,
                    ArrayList(),
                    i,
                    context.isWeekdayEnabled(i % 7)
                )
            )
            value++
        }

        if (isLoad) {
            markDaysWithEvents(days)
        }
        // This can run from the events callback as well as from loadMonth. MonthFragmentSub posts
        // its update to the UI thread.
        callback.onDaysLoaded(context, getMonthName(), days, isLoad, mTargetDate)
    }

    // Puts each event on every day from its start day to its end day.
    private fun markDaysWithEvents(days: ArrayList<DayMonthly>) {
        // Events by day code. An event longer than a day goes into the list of each day it
        // touches, end day included.
        val dayEvents = HashMap<String, ArrayList<Events>>()
        events.forEach { event ->
            val startDateTime = Formatter.getDateTimeFromTS(event.startTs)
            val endDateTime = Formatter.getDateTimeFromTS(event.endTs)
            val endCode = Formatter.getDayCodeFromDateTime(endDateTime)

            var currDay = startDateTime
            var dayCode = Formatter.getDayCodeFromDateTime(currDay)
            var currDayEvents = dayEvents[dayCode] ?: ArrayList()
            currDayEvents.add(event)
            dayEvents[dayCode] = currDayEvents

            // Walks one day at a time until the day code equals the end day's. An event that
            // starts and ends on the same day adds only the first entry. 10 March 22:00 to 12
            // March 01:00 lands on the 10th, 11th and 12th.
            while (Formatter.getDayCodeFromDateTime(currDay) != endCode) {
                currDay = currDay.plusDays(1)
                dayCode = Formatter.getDayCodeFromDateTime(currDay)
                currDayEvents = dayEvents[dayCode] ?: ArrayList()
                currDayEvents.add(event)
                dayEvents[dayCode] = currDayEvents
            }
        }

        // Only cells of the grid take events, and days in the map outside the 42 cells are
        // dropped. Each matching cell's list is replaced, not appended to.
        days.filter { dayEvents.keys.contains(it.code) }.forEach {
            it.dayEvents = dayEvents[it.code]!!
        }
    }

    private fun getMonthName(): String {
        var month = Formatter.getMonthName(mTargetDate.monthOfYear, context)
        val targetYear = mTargetDate.toString("YYYY")
        // The year is added only when it differs from the current year, as a space and the year
        // after the month name.
        if (targetYear != DateTime().toString("YYYY")) {
            month += " $targetYear"
        }
        return month
    }
}
