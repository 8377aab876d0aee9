/*
 * Applies a received event list to the fragment's RecyclerView. It either builds a fresh
 * EventListAdapter with its scroll listeners, or updates the existing adapter and adjusts the
 * scroll position. It then shows either the empty message or the list, based on fragment.items
 * rather than on the events passed in.
 */
package com.ralrazo.tasks.agenda.eventlist

import android.provider.Settings
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.model.ListItem
import com.ralrazo.tasks.agenda.helper.setVisible
import com.ralrazo.tasks.agenda.utils.PreferenceManager

class EventsReceivedRunnable(
    private val fragment: EventListFragment,
    private val noRecreate: Boolean,
    private val events: ArrayList<ListItem>,
    private val scrollMode: Int,
) : Runnable {
    override fun run() {
        // Stops once the fragment is no longer attached, because later steps call requireActivity
        // and requireContext.
        if (fragment.activity == null) return
        val binding = fragment.binding
        // A new adapter is built when none is attached yet or when noRecreate is true.
        if (binding.eventsRecyclerView.adapter == null || noRecreate) {
            val items = events
            val adapter =
                EventListAdapter(
                    fragment.requireActivity(),
                    items,
                    binding.eventsRecyclerView,
                    ReceivedEventClickListener(fragment)
                )
            binding.eventsRecyclerView.adapter = adapter

            binding.eventsRecyclerView.let { view ->
                if (Settings.Global.getFloat(
                        fragment.requireContext().contentResolver,
                        Settings.Global.ANIMATOR_DURATION_SCALE,
                        0f
                    ) > 0f
                ) {
                    view.scheduleLayoutAnimation()
                }
            }
            //set endless event listener
            binding.eventsRecyclerView.setEndlessScrollListener(ReceivedEndlessScrollListener(fragment))
            // The scroll listener is handed the same list the new adapter was built with.
            binding.eventsRecyclerView.addOnScrollListener(ReceivedScrollListener(fragment, items))
        } else {
            (binding.eventsRecyclerView.adapter as EventListAdapter).updateItems(events)
            // 1: keep the previously first visible item in place
            if (scrollMode == 1) {
                // indexOf compares with equals, so the old first item must equal an entry in the
                // new list, and a result of -1 leaves the position unchanged.
                val index: Int = events.indexOf(fragment.firstVisibleItem)
                if (index != -1) {
                    binding.eventsRecyclerView.scrollToPosition(index)
                }
            // 2: scroll down by the activity margin
            } else if (scrollMode == 2) {
                val padding =
                    fragment.requireContext().resources.getDimension(R.dimen.activity_margin).toInt()
                binding.eventsRecyclerView.smoothScrollBy(0, padding)
            }
        }
        binding.emptyText.setVisible(fragment.items.isEmpty())
        binding.titleText.setVisible(fragment.items.isEmpty())
        binding.eventsRecyclerView.setVisible(fragment.items.isNotEmpty())

        if (fragment.activity != null && fragment.items.isEmpty()) {
            fragment.requireActivity()
            // A non-empty quick filter selects the filtered-events message, and otherwise the
            // no-upcoming-events one is shown.
            val res =
                if (PreferenceManager.getQuickFilterEventTypes().isEmpty()
                        .not()
                ) R.string.no_filtered_events else R.string.no_upcoming_events
            binding.emptyText.text = fragment.resources.getString(res)
        }
    }
}
