package com.ralrazo.tasks.agenda.eventlist.interfaces

/**
 * This marker interface has no members.
 */
interface RefreshRecyclerViewListener
