/*
 * Ranks event types only by title: "Regular event" gets -1, "Holidays" gets 1 and every other
 * title gets 0. Comparing the ranks puts regular events first and holidays last, and all other
 * titles tie.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.database.entity.EventType

class EventTypeOrderComparator : Comparator<EventType> {

    override fun compare(first: EventType, second: EventType): Int {
        val a = when (first.title) {
            "Regular event" -> {
                -1
            }
            "Holidays" -> {
                1
            }
            else -> {
                0
            }
        }

        val b = when (second.title) {
            "Regular event" -> {
                -1
            }
            "Holidays" -> {
                1
            }
            else -> {
                0
            }
        }
        return compareValues(a, b)
    }
}
