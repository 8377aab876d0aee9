/*
 * Shows one month of the pager. onCreateView reads the day code from the arguments and makes the
 * MonthlyCalendar. Each onResume, and each loadEvents call from the holder, loads that month. The
 * listener callback then hands the built days to the month view on the UI thread.
 */
package com.ralrazo.tasks.agenda.month.fragmant

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.room.c

import com.ralrazo.tasks.agenda.databinding.FragmentMonthBinding
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.month.MonthlyCalendar
import com.ralrazo.tasks.agenda.month.interfaces.MonthlyCalendarListener
import com.ralrazo.tasks.agenda.month.model.DayMonthly

import org.joda.time.DateTime

/**
 * One page of the month pager: the month of its "day_code". A tapped day opens the week view on
 * that day (c kind 14).
 */
class MonthFragmentSub : Fragment(), MonthlyCalendarListener {

    private var dayCode = ""
    private lateinit var calendar: MonthlyCalendar
    private lateinit var binding: FragmentMonthBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMonthBinding.inflate(inflater, container, false)
        // Throws if "day_code" is missing; MonthPagerAdapter sets it for every page it creates.
        dayCode = requireArguments().getString("day_code")!!
        calendar = MonthlyCalendar(this, requireContext())
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        loadEvents()
    }

    fun loadEvents() {
        // The holder can call this before onCreateView has made the calendar. The call is then
        // skipped, and onResume loads the month later.
        if (this::calendar.isInitialized) {
            calendar.loadMonth(Formatter.getDateTimeFromCode(dayCode))
        }
    }

    override fun onDaysLoaded(
        context: Context,
        month: String,
        days: ArrayList<DayMonthly>,
        checkedEvents: Boolean,
        currTargetDate: DateTime
    ) {
        // The days can arrive from the events query's callback, so the view is updated on the UI
        // thread and only once the binding exists. When the fragment has no activity, the update
        // is dropped.
        activity?.runOnUiThread {
            if (this::binding.isInitialized) {
                binding.monthView.updateDays(days, c(this, 14))
            }
        }
    }
}
