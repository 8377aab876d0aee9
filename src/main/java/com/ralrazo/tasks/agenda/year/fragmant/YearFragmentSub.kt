package com.ralrazo.tasks.agenda.year.fragmant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.databinding.FragmentYearBinding
import com.ralrazo.tasks.agenda.databinding.SmallMonthViewHolderBinding
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.helper.getWeekDayIndex
import com.ralrazo.tasks.agenda.utils.Utils
import com.ralrazo.tasks.agenda.year.model.DayYearly

import org.joda.time.DateTime

/**
 * One page of the year pager: twelve small months of "year_to_open", with today circled and the
 * days that have events in the colour of their event. A tapped month opens the month view.
 */
class YearFragmentSub : Fragment() {

    private var year = 0
    private lateinit var binding: FragmentYearBinding
    private lateinit var months: List<SmallMonthViewHolderBinding>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentYearBinding.inflate(inflater, container, false)
        year = requireArguments().getInt("year_to_open")
        months = listOf(
            binding.includeJanuary, binding.includeFebruary, binding.includeMarch,
            binding.includeApril, binding.includeMay, binding.includeJune,
            binding.includeJuly, binding.includeAugust, binding.includeSeptember,
            binding.includeOctober, binding.includeNovember, binding.includeDecember
        )
        setupMonths()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        loadEvents()
    }

    private fun setupMonths() {
        val now = DateTime()
        months.forEachIndexed { index, month ->
            val monthOfYear = index + 1
            val firstDay = DateTime().withDate(year, monthOfYear, 1).withTimeAtStartOfDay()
            month.monthNameText.text = Formatter.getMonthName(monthOfYear, requireContext())
            month.monthView.firstDay = requireContext().getWeekDayIndex(firstDay)
            month.monthView.todaysId = if (now.year == year && now.monthOfYear == monthOfYear) now.dayOfMonth else 0
            month.monthView.setDays(firstDay.dayOfMonth().maximumValue)
            month.monthView.setOnClickListener {
                (parentFragment as? YearFragmentsMain)?.openMonth(Formatter.getDayCodeFromDateTime(firstDay))
            }
        }
    }

    fun loadEvents() {
        val context = context ?: return
        val start = DateTime().withDate(year, 1, 1).withTimeAtStartOfDay()
        val end = start.plusYears(1).minusSeconds(1)
        val startTs = Utils.toEpochSeconds(start)
        val endTs = Utils.toEpochSeconds(end)
        context.getEventsHelper().getEvents(startTs, endTs, 0L, null) { events: ArrayList<Events> ->
            showEvents(events)
        }
    }

    /**
     * Each month gets one entry per day number (index 1 is the 1st), holding the colours of the
     * events on that day.
     */
    private fun showEvents(events: ArrayList<Events>) {
        val monthDays = HashMap<Int, ArrayList<DayYearly>>()
        months.indices.forEach { index ->
            monthDays[index + 1] = ArrayList((0..31).map { DayYearly(HashSet()) })
        }
        events.forEach { event ->
            var day = Formatter.getDateTimeFromTS(event.startTs)
            val end = Formatter.getDateTimeFromTS(event.endTs)
            while (true) {
                if (day.year == year) {
                    monthDays[day.monthOfYear]!![day.dayOfMonth].eventColors.add(event.color)
                }
                if (Formatter.getDayCodeFromDateTime(day) == Formatter.getDayCodeFromDateTime(end) || day.isAfter(end)) {
                    break
                }
                day = day.plusDays(1)
            }
        }
        activity?.runOnUiThread {
            months.forEachIndexed { index, month ->
                month.monthView.setEvents(monthDays[index + 1])
            }
        }
    }
}
