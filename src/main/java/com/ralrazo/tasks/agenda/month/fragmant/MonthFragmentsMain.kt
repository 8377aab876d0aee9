/*
 * Holds the month pager and keeps currentDayCode and MainActivity's title in step with the page
 * shown. setupPager builds pageCount first-of-month codes centred on currentDayCode, gives them to
 * a new MonthPagerAdapter and opens the middle page; swiping updates currentDayCode and the title.
 * setupViews jumps back to today, and bindListeners reloads the pages around the current one.
 * loadData opens a month picker whose OK button goes to DialogClickListener2.
 */
package com.ralrazo.tasks.agenda.month.fragmant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.viewpager.widget.ViewPager
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.DialogClickListener2
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.common.fragmant.MyFragmentHolder
import com.ralrazo.tasks.agenda.common.view.MyViewPager
import com.ralrazo.tasks.agenda.databinding.FragmentMonthsHolderBinding
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.showDatePickerDialog
import com.ralrazo.tasks.agenda.month.adepter.MonthPagerAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.joda.time.DateTime

/**
 * The month tab: a pager of months around currentDayCode ("day_code" argument, or today).
 */
class MonthFragmentsMain : MyFragmentHolder() {
    /**
     * 251 pages: 125 months before the chosen month, the month itself at index 125, and 125 after.
     */
    private val pageCount = 251
    private lateinit var binding: FragmentMonthsHolderBinding
    lateinit var viewPager: MyViewPager
    private var todayDayCode = ""
    var currentDayCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        todayDayCode = Formatter.getTodayDayCode()
        // A "day_code" argument opens the pager on that month; without one it opens on today.
        currentDayCode = arguments?.getString("day_code") ?: todayDayCode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMonthsHolderBinding.inflate(inflater, container, false)
        viewPager = binding.monthViewPager
        // Gives the pager an id from the clock, in the range 0 to 99999. The adapter's pages are
        // attached under the pager's id.
        viewPager.id = (System.currentTimeMillis() % 100000).toInt()
        setupPager()
        return binding.root
    }

    /**
     * Each call rebuilds the month list around currentDayCode, so the middle page is that month
     * again. Old page listeners are cleared, so only the one bound to these codes stays.
     */
    fun setupPager() {
        val codes = getMonths(currentDayCode)
        viewPager.adapter = MonthPagerAdapter(childFragmentManager, codes)
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // codes is the same list the adapter got, so a position maps to that month's first
                // day.
                currentDayCode = codes[position]
                (activity as? MainActivity)?.setLongMonthAndYear(
                    Formatter.getLongMonthAndYear(viewPager.context, currentDayCode)
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Index pageCount / 2 (125) holds the month of currentDayCode, so the pager opens on it,
        // and the title is set for that month here.
        viewPager.currentItem = pageCount / 2
        (activity as? MainActivity)?.setLongMonthAndYear(
            Formatter.getLongMonthAndYear(requireContext(), currentDayCode)
        )
    }

    // The first day of each month, pageCount / 2 months on each side of the given day's month.
    private fun getMonths(code: String): ArrayList<String> {
        val months = ArrayList<String>(pageCount)
        // Starting from day 1 keeps every code on the first of its month; a day such as the 31st
        // would be clipped in shorter months.
        val firstDay = Formatter.getDateTimeFromCode(code).withDayOfMonth(1)
        // Offsets run from -125 to 125, 251 in all, so index i holds the month i - 125 from the
        // given one. From a code in March 2025, index 0 is October 2014 and index 250 is August
        // 2035.
        for (i in -pageCount / 2..pageCount / 2) {
            months.add(Formatter.getDayCodeFromDateTime(firstDay.plusMonths(i)))
        }
        return months
    }

    override fun setupViews() {
        // Returns to today's month by rebuilding the pager around it.
        currentDayCode = todayDayCode
        setupPager()
        viewPager.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.enter_from_right))
    }

    override fun bindListeners() {
        (viewPager.adapter as? MonthPagerAdapter)?.run {
            // Reloads the shown page and one page on each side. fragments has no entry for pages
            // not yet created, and the safe cast skips those.
            val currentPosition = viewPager.currentItem
            for (i in -1..1) {
                (fragments[currentPosition + i] as? MonthFragmentSub)?.loadEvents()
            }
        }
    }

    override fun getScreenTitle() = currentDayCode

    override fun loadData() {
        // Skipped when the fragment has no activity, since the dialog is built on it.
        if (activity == null) {
            return
        }
        val datePicker = inflateDatePicker()
        val dateTime = Formatter.getDateTimeFromCode(currentDayCode)
        // The picker starts on the 1st of the shown month. monthOfYear counts 1 to 12, while the
        // picker's month counts from 0.
        datePicker.init(dateTime.year, dateTime.monthOfYear - 1, 1, null)
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setNegativeButton(requireContext().resources.getString(R.string.mtrl_picker_cancel), null)
        builder.setPositiveButton(requireContext().resources.getString(R.string.ok), DialogClickListener2(this, DateTime(dateTime.toString()), 1, datePicker))
        showDatePickerDialog(requireActivity(), datePicker, builder)
    }
}
