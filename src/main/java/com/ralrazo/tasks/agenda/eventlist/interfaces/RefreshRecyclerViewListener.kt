package com.ralrazo.tasks.agenda.eventlist.interfaces

/**
 * Told to draw the events again (MainActivity: after a sync, a scroll of the agenda list).
 */
interface RefreshRecyclerViewListener {
    fun refreshEvents() {}
}
