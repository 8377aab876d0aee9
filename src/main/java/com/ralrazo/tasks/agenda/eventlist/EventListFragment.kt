/*
 * Shows the agenda as a scrolling list of events. loadEvents asks the events helper for a time
 * window, and onEventsReceived turns the returned events into list items and hands them to a
 * runnable on the UI thread. setupViews then jumps to the first day that is not in the past. The
 * range, scroll and first-visible fields are public so the scroll listeners can read them and
 * widen the window as the user reaches either end.
 */
package com.ralrazo.tasks.agenda.eventlist

import android.graphics.Paint
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.f
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.common.fragmant.MyFragmentHolder
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.databinding.FragmentEventListBinding
import com.ralrazo.tasks.agenda.eventlist.interfaces.RefreshRecyclerViewListener
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.helper.onGlobalLayout
import com.ralrazo.tasks.agenda.helper.getEventListItems
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.model.ListItem
import com.ralrazo.tasks.agenda.model.ListSectionDay
import com.ralrazo.tasks.agenda.utils.Utils
import org.joda.time.DateTime

class EventListFragment : MyFragmentHolder(), RefreshRecyclerViewListener {
    /**
     * Lower bound of the loaded window, in the same units that ReceivedEndlessScrollListener
     * shifts by 180 days.
     */
    var rangeStart = 0L
    var rangeEnd = 0L
    /**
     * While false, every loadEvents call resets the window to its default span.
     */
    var rangeSet = false
    /**
     * Set once by ReceivedScrollListener, so its refresh request fires only once per fragment.
     */
    var hasScrolled = false
    /**
     * Row recorded just before earlier events are fetched; it stays unchanged when no row is fully
     * visible.
     */
    var firstVisibleItem: ListItem? = null
    /**
     * Running total of vertical scroll, cleared by ReceivedScrollListener once it reaches plus or
     * minus scrollThreshold.
     */
    var scrollOffset = 0
    lateinit var binding: FragmentEventListBinding
    var items = ArrayList<Events>()
    val scrollThreshold = 20

    override fun getScreenTitle() = Formatter.getTodayDayCode()
    override fun setupViews() {
        // The index found below is only valid if these items are built in the same order as the
        // adapter's rows.
        val listItems = requireContext().getEventListItems(items)
        // Scroll to the first section that is not in the past
        listItems.indexOfFirst { it is ListSectionDay && !it.isPastSection }.apply {
            // indexOfFirst gives -1 when the list is empty or every section is past, and then no
            // scroll happens.
            if (this != -1) {
                (binding.eventsRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    this@apply,
                    0
                )
                binding.eventsRecyclerView.onGlobalLayout { f(this@EventListFragment, 8).invoke() }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        binding = FragmentEventListBinding.inflate(inflater, container, false).apply {
            // The root id is the clock's milliseconds modulo 100000, so it is always between 0 and
            // 99999; a clock ending in ...123456 gives 23456.
            rootLayout.id = (System.currentTimeMillis() % 100000).toInt()
            titleText.apply {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener(EventListClickHandler(0, this@EventListFragment, this))
            }
        }



        DateFormat.is24HourFormat(context)
        return binding.root
    }


    override fun onPause() {
        super.onPause()
        DateFormat.is24HourFormat(
            context
        )
    }

    override fun onResume() {
        super.onResume()
        // Events are reloaded on every resume, not only on first creation.
        loadEvents()
    }

    override fun bindListeners() {
        loadEvents()
    }

    override fun loadData() {

    }

    fun loadEvents() {
        // The default window runs from six months back to one year ahead of now.
        if (!rangeSet) {
            rangeStart = Utils.toEpochSeconds(DateTime().minusMonths(6))
            rangeEnd = Utils.toEpochSeconds(DateTime().plusYears(1))
        }


        requireContext().getEventsHelper().getEvents(
            rangeStart,
            rangeEnd,
            0L,
            null,
            EventListDataCallback(this, 2)
        )

    }

    fun onEventsReceived(events: ArrayList<Events>, type: Int, isRefresh: Boolean) {
        // requireContext throws when the fragment is detached, so a late callback returns here
        // instead.
        if (context == null || activity == null) return
        // The received list replaces the previous items entirely rather than merging with them.
        items = events
        val calenarList = requireContext().getEventListItems(items)
        // The list items are built on the calling thread, and only the runnable that applies them
        // runs on the UI thread.
        activity?.runOnUiThread(
            EventsReceivedRunnable(
                this,
                isRefresh,
                calenarList,
                type
            )
        )
    }

    companion object {
        /**
         * The title changes only when the hosting activity is a MainActivity; in any other host
         * this does nothing.
         */
        fun updateTitle(fragment: EventListFragment, s: String) {
            val activity = fragment.activity
            val mainActivity: MainActivity? = if (activity is MainActivity) activity else null
            mainActivity?.setLongMonthAndYear(Formatter.getLongMonthAndYear(fragment.requireContext(), s))
        }

    }


}
