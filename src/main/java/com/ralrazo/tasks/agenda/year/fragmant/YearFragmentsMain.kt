package com.ralrazo.tasks.agenda.year.fragmant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.viewpager.widget.ViewPager
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.ActionClickListener
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.common.fragmant.MyFragmentHolder
import com.ralrazo.tasks.agenda.common.view.MyViewPager
import com.ralrazo.tasks.agenda.databinding.FragmentYearsHolderBinding
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.showDatePickerDialog
import com.ralrazo.tasks.agenda.utils.Constant
import com.ralrazo.tasks.agenda.year.adepter.YearPagerAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.joda.time.DateTime

/**
 * The year tab: a pager of years around currentYear ("year_to_open" argument, or this year).
 */
class YearFragmentsMain : MyFragmentHolder() {
    private val pageCount = 61
    private lateinit var binding: FragmentYearsHolderBinding
    lateinit var viewPager: MyViewPager
    private val todayYear = DateTime().year
    var currentYear = todayYear

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentYear = arguments?.getString("year_to_open")?.toIntOrNull() ?: todayYear
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentYearsHolderBinding.inflate(inflater, container, false)
        viewPager = binding.yearViewPager
        viewPager.id = (System.currentTimeMillis() % 100000).toInt()
        reloadPages()
        return binding.root
    }

    /**
     * Builds the pager again around currentYear.
     */
    fun reloadPages() {
        val years = ArrayList<Int>(pageCount)
        for (i in -pageCount / 2..pageCount / 2) {
            years.add(currentYear + i)
        }
        viewPager.adapter = YearPagerAdapter(childFragmentManager, years)
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentYear = years[position]
                (activity as? MainActivity)?.setLongMonthAndYear(currentYear.toString())
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        viewPager.currentItem = pageCount / 2
        (activity as? MainActivity)?.setLongMonthAndYear(currentYear.toString())
    }

    /**
     * Opens the month tab on the month whose first day is dayCode.
     */
    fun openMonth(dayCode: String) {
        Constant.selectedTab = 1
        (activity as? MainActivity)?.showFragment(dayCode)
    }

    override fun setupViews() {
        currentYear = todayYear
        reloadPages()
        viewPager.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.enter_from_right))
    }

    override fun bindListeners() {
        (viewPager.adapter as? YearPagerAdapter)?.run {
            val currentPosition = viewPager.currentItem
            for (i in -1..1) {
                (fragments[currentPosition + i] as? YearFragmentSub)?.loadEvents()
            }
        }
    }

    // The day a new event starts on: today in this year, else the 1st of January of the year.
    override fun getScreenTitle() =
        if (currentYear == todayYear) Formatter.getTodayDayCode() else "${currentYear}0101"

    override fun loadData() {
        if (activity == null) {
            return
        }
        val datePicker = inflateDatePicker()
        datePicker.init(currentYear, 0, 1, null)
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setNegativeButton(requireContext().resources.getString(R.string.mtrl_picker_cancel), null)
        builder.setPositiveButton(requireContext().resources.getString(R.string.ok), ActionClickListener(3, this, datePicker))
        showDatePickerDialog(requireActivity(), datePicker, builder)
    }
}
