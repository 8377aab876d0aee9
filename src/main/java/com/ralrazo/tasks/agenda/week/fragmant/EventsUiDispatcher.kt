/*
 * Casts each callback value to an event list and, if the fragment still has an activity, posts a
 * WeekRefreshRunnable for it on the UI thread.
 */
package com.ralrazo.tasks.agenda.week.fragmant

import com.ralrazo.tasks.agenda.database.entity.Events

class EventsUiDispatcher(
    private val fragment: WeekFragmentsMain,
    private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        val events = value as ArrayList<Events>

        // Mode 0 gives runnable flag 1 and any other mode gives flag 0.
        when (mode) {
            0 -> {
                fragment.activity?.runOnUiThread(
                    WeekRefreshRunnable(fragment, events, 1)
                )
            }

            else -> {
                fragment.activity?.runOnUiThread(
                    WeekRefreshRunnable(fragment, events, 0)
                )
            }
        }
    }
}
