package com.ralrazo.tasks.agenda.week.fragmant

import androidx.fragment.app.Fragment

/**
 * Told which row of the week's event list was tapped; fragment opens the event.
 */
interface EventAdapterListener {
    val fragment: Fragment
    fun onSelect(position: Int)
}
