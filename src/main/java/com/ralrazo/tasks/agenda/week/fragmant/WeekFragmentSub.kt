/*
 * Shows one week of the agenda for the day code passed in its arguments. onCreateView binds a
 * WeeklyCalendar to this fragment. onResume sets the calendar's target date, builds the week
 * without events, and then requests events for a window around it. The calendar reports each build
 * back through onWeeksUpdated, which decides whether the week view is redrawn.
 */
package com.ralrazo.tasks.agenda.week.fragmant

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.room.c

import com.ralrazo.tasks.agenda.databinding.FragmentWeekBinding
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.month.model.DayMonthly
import com.ralrazo.tasks.agenda.utils.Utils
import com.ralrazo.tasks.agenda.week.WeeklyCalendar
import com.ralrazo.tasks.agenda.week.interfaces.WeeklyCalendarListner

import org.joda.time.DateTime

class WeekFragmentSub : Fragment(), WeeklyCalendarListner {

    private var dayCode = ""
    var mainFragment: WeekFragmentsMain? = null
    var selectedDay = ""

    private lateinit var calendar: WeeklyCalendar
    private lateinit var binding: FragmentWeekBinding
    private var lastKey = 0L


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentWeekBinding.inflate(inflater, container, false)
        resources
        requireActivity().packageName
        // The page's arguments must carry "day_code"; without it this line throws and no view is
        // created.
        dayCode = requireArguments().getString("day_code")!!
        val context = requireContext()
        calendar = WeeklyCalendar(this, context)
        binding.weekView.selectDay = selectedDay
        // A tapped day becomes the selected date of the week tab (c kind 16).
        binding.weekView.listener = c(this, 16)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        calendar.apply {
            mTargetDate = Formatter.getDateTimeFromCode(dayCode)
            buildDays(false)
        }
        loadEvents()
    }

    override fun onWeeksUpdated(
        context: Context,
        headerTitle: String,
        days: java.util.ArrayList<DayMonthly>,
        isLoadEvents: Boolean,
        targetDate: DateTime
    ) {
        val currKey = headerTitle.hashCode().toLong() + days.hashCode()
        // The key combines the header hash and the day list's hash. Once a week has been drawn,
        // only builds that carry loaded events may redraw, and an unchanged key is skipped. The
        // first bare build from onResume is let through, so the week appears before its events
        // arrive.
        if (lastKey != 0L && !isLoadEvents) {
            return
        }
        if (lastKey == currKey)
            return

        lastKey = currKey
        // The redraw runs on the UI thread, whichever thread delivered the callback; if activity
        // is null, nothing is drawn.
        activity?.runOnUiThread() {
            binding.weekView.updateWeeks(days)
        }

    }

    fun loadEvents() {
        // Does nothing until onCreateView has created the calendar.
        if (this::calendar.isInitialized) {
            val firstDay: DateTime?
            val startPeriod: Long?
            calendar.apply {
                mTargetDate = Formatter.getDateTimeFromCode(dayCode)
                // The request covers seven days before the target to 43 days after it; a target on
                // the 10th, for example, starts the window on the 3rd.
                firstDay = getTargetDate().minusDays(7)
                startPeriod = Utils.toEpochSeconds(firstDay)

                val nextLastDay = getTargetDate().plusDays(35 + 8)
                val lastDay = nextLastDay
                val endPeriod = Utils.toEpochSeconds(lastDay)
                // The callback (c kind 15) replaces the calendar's events and rebuilds the week
                // with them loaded.
                context.getEventsHelper().getEvents(startPeriod, endPeriod, 0, null) { c(this, 15).invoke(it) }

            }
        }
    }

}
