/*
 * Keeps the activity's month-and-year title in step with the first visible row while the agenda
 * scrolls. The first time the scroll state changes, it also asks the activity to refresh its
 * events. Scroll distance is kept in the fragment's scrollOffset, so it carries over between
 * calls.
 */
package com.ralrazo.tasks.agenda.eventlist

import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.helper.CalenarLinearLayoutManager
import com.ralrazo.tasks.agenda.model.ListEvent
import com.ralrazo.tasks.agenda.model.ListItem
import com.ralrazo.tasks.agenda.model.ListSectionDay
import com.ralrazo.tasks.agenda.helper.Formatter

class ReceivedScrollListener(
    private val fragment: EventListFragment,
    private val items: ArrayList<ListItem>
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // All three branches return the same first visible position and differ only in clearing
        // scrollOffset once its size reaches scrollThreshold (20). With an offset of 15 and dy of
        // 10, no reset happens and the offset becomes 25; the next call clears it and then adds
        // that call's dy.
        val listView: Int = if (fragment.scrollOffset >= fragment.scrollThreshold) {
            fragment.scrollOffset = 0

            (fragment.binding.eventsRecyclerView.layoutManager as CalenarLinearLayoutManager).findFirstVisibleItemPosition()
        } else if (fragment.scrollOffset <= -fragment.scrollThreshold) {
            fragment.scrollOffset = 0

            (fragment.binding.eventsRecyclerView.layoutManager as CalenarLinearLayoutManager).findFirstVisibleItemPosition()
        } else {

            (fragment.binding.eventsRecyclerView.layoutManager as CalenarLinearLayoutManager).findFirstVisibleItemPosition()
        }

        fragment.scrollOffset += dy

        if (listView > -1) {
            // items is the list captured when the listener was built, so this size check keeps it
            // from being indexed past its end.
            if (items.isNotEmpty() && items.size > listView) {
                if (items[listView] is ListSectionDay) {
                    EventListFragment.updateTitle(fragment, (items[listView] as ListSectionDay).code)
                } else if (items[listView] is ListEvent) {
                    EventListFragment.updateTitle(
                        fragment, Formatter.getDayCodeFromTS(
                            (items[listView] as ListEvent).startTS
                        )
                    )
                }
            }
        }

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // hasScrolled lives on the fragment, so the refresh runs once per fragment even if several
        // listeners are attached.
        if (!fragment.hasScrolled) {
            fragment.hasScrolled = true

            val activity = fragment.activity
            val mainActivity: MainActivity? = if (activity is MainActivity) activity else null
            mainActivity?.refreshEvents()
        }
    }

}
