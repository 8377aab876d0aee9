/*
 * Hosts a week view made of three parts: a pager of week pages around a selected day, a label and
 * list for the events of one selected date, and a date-picker dialog. onCreate reads the day code
 * argument and today's code. onCreateView then inflates the binding and calls setupPager, so
 * binding and viewPager exist before any event query writes to them. Each query in
 * updateSelectedDate fetches one day's events between its start and end timestamps, and its
 * callback goes back to the UI thread through EventsUiDispatcher. selectedDay follows the pager,
 * while selectedDate names the day whose events are listed.
 */
package com.ralrazo.tasks.agenda.week.fragmant

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.b
import androidx.viewpager.widget.ViewPager
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.DialogClickListener2
import com.ralrazo.tasks.agenda.adepter.WeekEventAdapter
import com.ralrazo.tasks.agenda.common.fragmant.MyFragmentHolder
import com.ralrazo.tasks.agenda.common.interfaces.NavigationListener
import com.ralrazo.tasks.agenda.common.view.MyViewPager
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.databinding.FragmentWeekHolderBinding
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.firstSixChars
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.helper.getWeekDayIndex
import com.ralrazo.tasks.agenda.helper.hide
import com.ralrazo.tasks.agenda.helper.show
import com.ralrazo.tasks.agenda.helper.showDatePickerDialog
import com.ralrazo.tasks.agenda.week.adepter.WeekPagerAdapter
import com.ralrazo.tasks.agenda.week.interfaces.SelectedDateListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime

class WeekFragmentsMain : MyFragmentHolder(), NavigationListener, SelectedDateListener {
     /**
      * Page index that setupPager opens on: 251, or 252 for a day that comes before Monday in its
      * week.
      */
     var startPage = 0
    /**
     * Whether the last selected page's first six code characters differ from today's; only the
     * page listener writes it.
     */
    private var dateChanged = false
    private lateinit var binding: FragmentWeekHolderBinding
    lateinit var viewPager: MyViewPager
    private var eventAdapter: WeekEventAdapter? = null
     /**
      * Half of this, 251, is the number of weeks built on each side of the selected week, which
      * gives 503 pages.
      */
     val pageCount = 502

    /**
     * Today's day code, set in onCreate and compared by its first six characters.
     */
    private var today = ""
    /**
     * Day code that drives the pager; a swipe replaces it with the shown page's Monday code.
     */
    var selectedDay = ""
    /**
     * Day whose events are listed; once set, it takes priority in the title.
     */
    private var selectedDate = ""


    /**
     * Title order: selectedDate if it is set; otherwise selectedDay when its first six characters
     * differ from today's; otherwise today.
     */
    override fun getScreenTitle() = when {
        selectedDate.isNotEmpty() -> selectedDate
        selectedDay.firstSixChars() != today.firstSixChars() -> selectedDay
        else -> today
    }

    override fun setupViews() {
        // Rebuilds the whole pager around today.
        selectedDay = today
        setupPager()

        val enterAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.enter_from_right)
        viewPager.startAnimation(enterAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedDay = arguments?.getString("day_code") ?: ""
        today = Formatter.getTodayDayCode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWeekHolderBinding.inflate(inflater, container, false)

        viewPager = binding.weekViewPager
        // Derives the id from the clock, so it falls in 0..99999 and is assigned afresh on every
        // inflation.
        viewPager.id = (System.currentTimeMillis() % 100000).toInt()

        setupPager()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the event query for selectedDate each time the fragment resumes.
        updateSelectedDate(null)
    }

    override fun bindListeners() {

        // Tells the current page and the page on either side to reload; any entry that is not a
        // WeekFragmentSub is skipped by the safe cast.
        viewPager.run {
            (adapter as? WeekPagerAdapter)?.run {
                val currentPosition = currentItem
                for (i in -1..1) {
                    (fragments[currentPosition + i] as? WeekFragmentSub)?.run {
                        loadEvents()
                    }
                }
            }
        }

        updateSelectedDate(null)
    }

    override fun loadData() {
        if (activity == null) {
            return
        }
        val datePicker = inflateDatePicker()
        // The picker starts on selectedDay.
        val dateTime = if (selectedDay == "") null else DateTime(
            Formatter.getDateTimeFromCode(selectedDay).toString()
        )
        // Joda months run from 1 to 12, while DatePicker expects 0 to 11, hence the minus one.
        dateTime!!.let { datePicker.init(it.year, it.monthOfYear - 1, it.dayOfMonth, null) }
        val builder = activity?.let { MaterialAlertDialogBuilder(it) }
        builder!!.setNegativeButton(requireContext().resources.getString(R.string.mtrl_picker_cancel), null)
        builder.setPositiveButton(requireContext().resources.getString(R.string.ok), DialogClickListener2(this, dateTime, 2, datePicker))
        activity?.let { showDatePickerDialog(it, datePicker, builder) }
    }

    /**
     * A non-null date becomes selectedDate and is dispatched with mode 0; null reuses the current
     * selectedDate with mode 1. In both cases the events between that day's start and end
     * timestamps are passed to EventsUiDispatcher.
     */
    fun updateSelectedDate(date: String?) {
        if (date != null) {
            Log.i("currentSelectedDate", "currentSelectedDate: if $date")
            selectedDate = date
            binding.tvSelectedDate.text = Formatter.getDateLabel(date)
            // The query is skipped while the fragment has no context.
            context?.let {
                it.getEventsHelper().getEvents(
                    Formatter.getDayStartTS(selectedDate),
                    Formatter.getDayEndTS(selectedDate)
                ) { events ->
                    EventsUiDispatcher(this, 0).invoke(events)
                }
            }
        } else {
            Log.i("currentSelectedDate", "currentSelectedDate: else if $selectedDate")

            binding.tvSelectedDate.text = Formatter.getDateLabel(selectedDate)

            context?.let {
                it.getEventsHelper().getEvents(
                    Formatter.getDayStartTS(selectedDate),
                    Formatter.getDayEndTS(selectedDate)
                ) { events ->
                    EventsUiDispatcher(this, 1).invoke(events)
                }
            }
        }
    }

    fun showEvents(nextEvents: List<Events>) {
        // Events are ordered by start time; the day's start minute, day and week all follow from
        // it.
        val sorted = nextEvents.sortedWith(
            compareBy(
                { it.startTs })
        )
        // Copied into an ArrayList before it is given to the adapter's events.
        val list = ArrayList(sorted)
        // An empty result only swaps which view is visible; the adapter keeps its earlier events.
        if (list.isEmpty()) {
            binding.rvEvents.hide()
            binding.tvNoEventAvailable.show()
        } else {
            binding.rvEvents.show()
            binding.tvNoEventAvailable.hide()

            // Adapter work needs an attached fragment, because requireContext throws otherwise.
            if (isAdded && context != null) {
                // The adapter and its layout manager are created only once; later calls just
                // replace the events and notify.
                if (eventAdapter == null) {
                    binding.rvEvents.layoutManager = LinearLayoutManager(requireContext())
                    eventAdapter = WeekEventAdapter(requireContext(),
                        object : EventAdapterListener {
                            override val fragment: Fragment
                                get() = this@WeekFragmentsMain

                            // b's last kind opens the tapped event.
                            override fun onSelect(position: Int) {
                                b(position, 2, eventAdapter!!).invoke(binding.rvEvents)
                            }
                        })
                    eventAdapter?.run {
                        events = list
                        notifyDataSetChanged()
                    }
                    binding.rvEvents.adapter = eventAdapter!!
                } else {
                    eventAdapter?.run {
                        events = list
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    fun setupPager() {
        // Makes selectedDay the listed date and starts its event query before any pages are built.
        updateSelectedDate(selectedDay)
        val prevCodes = ArrayList<String>(pageCount)
        // withDayOfWeek(1) is Monday in Joda's ISO numbering, so every code built below is a
        // Monday.
        val firstMonday = Formatter.getDateTimeFromCode(selectedDay).withDayOfWeek(1)
        // Offsets -251..251 produce 503 Mondays, and index 251 holds the selected day's own
        // Monday.
        for (i in -pageCount / 2..pageCount / 2) {
            prevCodes.add(Formatter.getDayCodeFromDateTime(firstMonday.plusWeeks(i)))
        }

        val pagerAdapter = WeekPagerAdapter(
            childFragmentManager, prevCodes, selectedDay, this, this
        )

        var dayName = ""
        try {
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            val date = simpleDateFormat.parse(selectedDay)
            val dayNameFormat = SimpleDateFormat("EEE", Locale.ENGLISH)
            dayName = dayNameFormat.format(date)
        } catch (e: Exception) {
        }


        // A page shows the week (from the first day of week setting) that holds its Monday. A day
        // that comes before Monday in that week, such as Sunday when weeks start on Sunday, is on
        // the next Monday's page, at index 252.
        startPage = if (requireContext().getWeekDayIndex(Formatter.getDateTimeFromCode(selectedDay)) < requireContext().getWeekDayIndex(firstMonday)) prevCodes.size / 2 + 1 else prevCodes.size / 2

        viewPager.adapter = pagerAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                offset: Float,
                offsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // selectedDay becomes the Monday code of the shown page, not a day chosen inside
                // that page.
                selectedDay = prevCodes[position]

                // Compares the first six characters of that Monday's code with today's; the
                // activity title is then set from the Monday's month and year.
                val newDateChanged = selectedDay.firstSixChars() != today.firstSixChars()

                (activity as? com.ralrazo.tasks.agenda.activity.MainActivity)?.setLongMonthAndYear(
                    Formatter.getLongMonthAndYear(
                        viewPager.context,
                        selectedDay
                    )
                )

                if (dateChanged != newDateChanged) {
                    dateChanged = newDateChanged
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Opens on startPage, the week that holds the selected day.
        viewPager.currentItem = startPage
    }
}
