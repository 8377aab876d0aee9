/*
 * Opens ViewEventsActivity for a tapped list event, passing the event id and the start timestamp
 * of the tapped occurrence as extras.
 */
package com.ralrazo.tasks.agenda.eventlist

import android.content.Intent
import com.ralrazo.tasks.agenda.activity.ViewEventsActivity
import com.ralrazo.tasks.agenda.model.ListEvent

class ReceivedEventClickListener(private val fragment: EventListFragment) : EventListAdapter.OnSelect {
    override fun onEventClick(event: ListEvent) {
        Intent(fragment.requireContext(), ViewEventsActivity::class.java).apply {
            putExtra("event_id", event.id)
            putExtra("event_occurrence_ts", event.startTS)
            fragment.startActivity(this)
        }
    }
}
