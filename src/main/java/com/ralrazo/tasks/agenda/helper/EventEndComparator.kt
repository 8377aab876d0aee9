package com.ralrazo.tasks.agenda.helper

import com.ralrazo.tasks.agenda.database.entity.Events

// on equal start, orders by end time; an all-day event ends at the end of its day
class EventEndComparator(private val previous: EventStartComparator) : Comparator<Events> {
    override fun compare(o1: Events?, o2: Events?): Int {
        val compare = previous.compare(o1, o2)
        return compare.takeIf { it != 0 } ?: run {
            // All-day events compare by the end of the day containing endTs, after timed events
            // ending earlier that day.
            val compare1 = o1!!.let { if (it.isAllDay()) Formatter.getDayEndTS(Formatter.getDayCodeFromTS(it.endTs)) else it.endTs }
            val compare2 = o2!!.let { if (it.isAllDay()) Formatter.getDayEndTS(Formatter.getDayCodeFromTS(it.endTs)) else it.endTs }
            compare1.compareTo(compare2)
        }
    }
}
