/*
 * Widens the fragment's loaded window by 180 days whenever the list reaches either end. Each
 * request fetches only the new slice, so it does not overlap what is already loaded.
 */
package com.ralrazo.tasks.agenda.eventlist

import com.ralrazo.tasks.agenda.helper.CalenarLinearLayoutManager
import com.ralrazo.tasks.agenda.helper.getEventsHelper

class ReceivedEndlessScrollListener(private val fragment: EventListFragment) :
    MyRecyclerView.EndlessScrollListener {
    override fun loadPreviousEvents() {
        val firstVisiblePosition =
            (fragment.binding.eventsRecyclerView.layoutManager as CalenarLinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // The position is -1 when no row is fully visible.
        if (firstVisiblePosition >= 0) {
            fragment.firstVisibleItem =
                (fragment.binding.eventsRecyclerView.adapter as EventListAdapter).items[firstVisiblePosition]
        }

        val prevStart = fragment.rangeStart

        // Extend the range 180 days into the past
        fragment.rangeStart = prevStart - 15552000
        // With rangeStart at 1,000,000,000, this queries 984,448,000 through 999,999,999, so the
        // old start is not fetched twice.
        fragment.requireContext().getEventsHelper().getEvents(
            fragment.rangeStart, prevStart - 1,
            0L,
            null,
            EventListDataCallback(fragment, 0)
        )
    }

    override fun loadNextEvents() {
        val prevEnd = fragment.rangeEnd
        // Extend the range 180 days into the future
        fragment.rangeEnd += 15552000

        // The query starts at prevEnd + 1 so the previous end boundary is not fetched again.
        fragment.requireContext().getEventsHelper().getEvents(
            prevEnd + 1,
            fragment.rangeEnd,
            0L,
            null,
            EventListDataCallback(fragment, 1)
        )
    }
}
