/*
 * Dialog button handler whose work depends on kind, with target, data and extra cast to whatever
 * each kind expects. Kind 0 applies a calendar chosen in a selection dialog to AddEventsActivity.
 * Kinds 1 and 2 take a DatePicker's value, store it as a day code on the month or week screen,
 * rebuild its pager and slide it down. A type that does not match its kind throws
 * ClassCastException.
 */
package com.ralrazo.tasks.agenda.activity

import android.content.DialogInterface
import android.view.animation.AnimationUtils
import android.widget.DatePicker
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.model.CalendarDAVCalendar
import com.ralrazo.tasks.agenda.model.Selecting
import com.ralrazo.tasks.agenda.month.fragmant.MonthFragmentsMain
import com.ralrazo.tasks.agenda.week.fragmant.WeekFragmentsMain
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime

class DialogClickListener2(
    val target: Any,
    val data: Any,
    val kind: Int,               //0-3
    val extra: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {

            0 -> {
                val progress = target as Ref.ObjectRef<Selecting?>
                val instance = data as AddEventsActivity


                // Nothing selected: the calendar id stays as it was and only the label is
                // refreshed.
                if (progress.element == null) {
                    instance.updateCalendarText()
                } else {
                    val localizedHoliday = instance.resources.getString(R.string.simple_calendar)
                    var calendarId = 0
                    // The localized "simple calendar" entry keeps calendarId 0, the local
                    // calendar.
                    if (localizedHoliday != progress.element!!.title) {
                        val list = extra as ArrayList<CalendarDAVCalendar>
                        val selectedCalendar: List<CalendarDAVCalendar> = list.filter {
                            it.displayName == progress.element!!.title
                        }
                        // The first calendar whose display name equals the chosen title wins; with
                        // no match the id stays 0.
                        if (selectedCalendar.isNotEmpty()) calendarId = selectedCalendar[0].id
                    }
                    instance.calendarId = calendarId
                    instance.updateCalendarText()
                }
            }

            1->{
                val monthFragmentsMain = target as MonthFragmentsMain
                val view = extra as DatePicker
                // DatePicker months are 0-based and Joda months are 1-based, so picker month 0
                // becomes January (1).
                val monthOfYear = view.month + 1
                val year = (view).year
                // The month screen always lands on day 1 of the picked month.
                var date = (data as DateTime).withDate(year, monthOfYear, 1)
                monthFragmentsMain.currentDayCode=Formatter.getDayCodeFromDateTime(date)
                // The pager is rebuilt after the day code changes so that it opens on the new
                // month.
                monthFragmentsMain.setupPager()
                val slideDown = AnimationUtils.loadAnimation(
                    monthFragmentsMain.requireContext(),
                    R.anim.slide_down
                )
                monthFragmentsMain.viewPager.startAnimation(slideDown)
            }


            2->{
                val weekFragmentsMain=target as WeekFragmentsMain
                val view = (extra as DatePicker)
                val monthOfYear = view.month + 1
                val year = view.year
                val dayOfMonth = view.dayOfMonth
                // The week screen keeps the exact picked day, so the pager opens on the week
                // holding it.
                val date = (data as DateTime).withDate(year, monthOfYear, dayOfMonth)
                weekFragmentsMain.selectedDay = Formatter.getDayCodeFromDateTime(date)
                weekFragmentsMain.setupPager()
                val slideDown = AnimationUtils.loadAnimation(
                    weekFragmentsMain.requireContext(),
                    R.anim.slide_down
                )
                weekFragmentsMain.viewPager.startAnimation(slideDown)


            }


        }
    }
}
