/*
 * Receives events loaded by getEvents and passes them to EventListFragment.onEventsReceived, using
 * the fragment's items, range and rangeSet flag as shared state. A first load with few results
 * widens the range once and reloads through a new instance of this callback.
 */
package com.ralrazo.tasks.agenda.eventlist

import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.helper.getEventsHelper

// Callback types: 0 and 1 merge the loaded events into the list, 2 handles the first load,
// any other value replaces the list with the loaded events.
class EventListDataCallback(private val fragment: EventListFragment, private val eventCallbackType: Int) :
    (ArrayList<Events>) -> Unit {
    override fun invoke(list: ArrayList<Events>) {
        when (eventCallbackType) {
            0 -> {
                addNewEvents(list)
                fragment.onEventsReceived(fragment.items, 1, false)
            }
            1 -> {
                addNewEvents(list)
                fragment.onEventsReceived(fragment.items, 2, false)
            }
            2 -> {
                val count = list.size
                // With fewer than 30 results, 15,552,000 (180 × 86400) is added to rangeEnd on the
                // first load only, then events are reloaded, and the type 3 callback replaces the
                // items.
                if (count < 30) {
                    if (!fragment.rangeSet) {
                        fragment.rangeEnd += 86400 * 180L
                    }

                    fragment.requireContext().getEventsHelper().getEvents(fragment.rangeStart, fragment.rangeEnd,
                        callback = EventListDataCallback(fragment, 3)
                    )
                } else {
                    fragment.onEventsReceived(list, 0, false)
                }
                fragment.rangeSet = true
            }
            else -> {
                fragment.items = list
                fragment.onEventsReceived(list, 0, !fragment.rangeSet)
            }
        }
    }

    private fun addNewEvents(list: ArrayList<Events>) {
        // Each event not already in items, matched on id and startTs together, is put at index 0,
        // so a batch [A, B] ends up as B, A, ahead of the older items.
        for (item in list) {
            val event = item
            val isAdded =
                fragment.items.any { it.id == event.id && it.startTs == event.startTs }
            if (!isAdded) {
                fragment.items.add(0, event)
            }
        }
    }
}
