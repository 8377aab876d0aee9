/*
 * Builds the seven day cells of one week around a target date and, when asked, attaches events to
 * them. The owning fragment must set mTargetDate before calling buildDays. buildDays fills
 * DayMonthly entries slot by slot and crosses month boundaries on either side of the target. With
 * loading on, it also spreads each entry of events across the days it spans, matching them by day
 * code. Each build goes back to the fragment through onWeeksUpdated, together with a month header.
 */
package com.ralrazo.tasks.agenda.week

import android.content.Context
import android.util.Log

import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getWeekDayIndex
import com.ralrazo.tasks.agenda.helper.isWeekdayEnabled
import com.ralrazo.tasks.agenda.month.model.DayMonthly
import com.ralrazo.tasks.agenda.week.fragmant.WeekFragmentSub

import org.joda.time.DateTime

class WeeklyCalendar(private val fragment: WeekFragmentSub, val context: Context) {
    /**
     * Captured once, when the calendar is created; every cell's isToday compares against this
     * fixed YYYYMMdd code.
     */
    private val todayCode = DateTime().toString("YYYYMMdd")
    /**
     * Must be assigned before buildDays or getHeaderTitle runs, otherwise reading it throws; the
     * fragment sets it from its day code.
     */
    lateinit var mTargetDate: DateTime
    /**
     * Read only when buildDays is called with loading on; it is assigned from outside this class.
     */
    var events = ArrayList<Events>()

    fun getTargetDate() = mTargetDate
    fun buildDays(isLoad:Boolean) {

        val days = ArrayList<DayMonthly>(7)
        val firstDayOfTheWeek = getTargetDate().withDayOfWeek(1)
        val firstDayOfWeekIndex = context.getWeekDayIndex(firstDayOfTheWeek)
        val currentMonthDays = getTargetDate().dayOfMonth().maximumValue
        var prevMonthDays = getTargetDate().minusMonths(1).dayOfMonth().maximumValue

        // Starting value for slot 0 is the target's day of month minus the slot index of the
        // target, so counting up by one per slot reaches the target day at that index.
        var value = getTargetDate().dayOfMonth().get() - firstDayOfWeekIndex
        var currentCalendar = getTargetDate()
        Log.i("getDays", "getDays: value  $value ${getTargetDate().dayOfMonth().get()} $firstDayOfWeekIndex $prevMonthDays")
        var inThisMonth = true
        for (i in 0 until 7) {
            // Before the month start, the count wraps into the previous month. For a target on the
            // 3rd at index 5, with a 30-day previous month, -2 becomes 28, and slots 0 to 5 then
            // read 28, 29, 30, 1, 2, 3.
            if (value < 1) {
                value = prevMonthDays - Math.abs(value)
                currentCalendar = getTargetDate().withDayOfMonth(1).minusMonths(1)
                inThisMonth = false
            } else if (i < firstDayOfWeekIndex) {
                // One past the previous month's last day switches back to day 1 of the target
                // month.
                if (!inThisMonth && value == prevMonthDays + 1) {
                    value = 1
                    currentCalendar = getTargetDate()
                    inThisMonth = true
                }
            } else if(i== firstDayOfWeekIndex){
                // At the target's own slot, the value and the month are set to the target
                // directly, whatever the counting produced.
                value = getTargetDate().dayOfMonth().get()
                currentCalendar = getTargetDate()
                inThisMonth = true
            } else {
                // After the target, passing the target month's last day moves the count to day 1
                // of the following month.
                if (value == currentMonthDays + 1) {
                    currentCalendar = getTargetDate().withDayOfMonth(1).plusMonths(1)
                    inThisMonth = false
                    value = 1
                }
            }

            Log.i("getDays", "value 1  $value $i ${getTargetDate().dayOfMonth().get()} $firstDayOfWeekIndex $currentMonthDays $currentCalendar")
            // Keeps the day within currentCalendar's month, because Joda's withDayOfMonth below
            // throws for a day that does not exist.
            if (value > currentCalendar.dayOfMonth().maximumValue) {
                value = 1
            }

            val isToday =
                currentCalendar.withDayOfMonth(Math.min(value,currentCalendar.dayOfMonth().maximumValue))
                    .toString("YYYYMMdd") == todayCode

            val currDayCal = currentCalendar.withDayOfMonth(value)
            val dayCode = Formatter.getDayCodeFromDateTime(currDayCal)
            days.add(
                DayMonthly(
                    value,
                    inThisMonth,
                    isToday,
                    dayCode,
                    currDayCal.weekOfWeekyear,
                    ArrayList<Events>(),
                    i,
                    isWeekend = context.isWeekdayEnabled(i)
                )
            )
            value += 1
        }
        // With loading on, days get the events that span them; without it, every day keeps the
        // empty list it was built with.
        if(isLoad) {
            val eventsByDayCode: HashMap<String, ArrayList<Events>> = HashMap()
            val currentEvents = events
            // Register each event on every day from its start day to its end day
            for (event in currentEvents) {
                val startDate = Formatter.getDateTimeFromTS(event.startTs)
                val endDate = Formatter.getDateTimeFromTS(event.endTs)

                val dayCodeEnd = Formatter.getDayCodeFromDateTime(endDate)
                var temp = startDate
                var dayCode = Formatter.getDayCodeFromDateTime(startDate)
                var list = eventsByDayCode[dayCode] ?: ArrayList<Events>()
                list.add(event)
                eventsByDayCode[dayCode] = list
                // Walks one day at a time from the start until the day code equals the end's. An
                // event from the 4th to the 6th therefore lands under three codes, the first one
                // added before the loop.
                while (true) {
                    dayCode = Formatter.getDayCodeFromDateTime(temp)
                    if (dayCode == dayCodeEnd)
                        break
                    temp = temp.plusDays(1)
                    dayCode = Formatter.getDayCodeFromDateTime(temp)
                    list = eventsByDayCode[dayCode] ?: ArrayList<Events>()
                    list.add(event)
                    eventsByDayCode[dayCode] = list
                }
            }

            val weeks = days
            val weekList = ArrayList<DayMonthly>()
            // Only days whose code has registered events are collected; the others keep their
            // empty list.
            for (week in weeks) {
                if (eventsByDayCode.keys.contains(week.code)) {
                    weekList.add(week)
                }
            }
            for (week in weekList) {
                val weekEvents = eventsByDayCode[week.code]
                // Cannot be null here, because the code was found among the map's keys above.
                week.dayEvents = weekEvents!!
            }
            // The load flag is passed on, so the fragment can tell event-filled weeks from bare
            // ones.
            fragment.onWeeksUpdated(context, getHeaderTitle(), days,true,getTargetDate())
        }else{
            fragment.onWeeksUpdated(context, getHeaderTitle(), days,false,getTargetDate())
        }
    }
    /**
     * Returns the target's month name, with a space and the four-digit year appended only when the
     * target's year differs from the current year.
     */
    fun getHeaderTitle(): String {
        var headerTitle = Formatter.getMonthName(getTargetDate().monthOfYear, context)
        val year = getTargetDate().toString("YYYY")
        if (year != DateTime().toString("YYYY"))
            headerTitle += " $year"

        return headerTitle
    }
}
