package com.ralrazo.tasks.agenda.helper

import com.ralrazo.tasks.agenda.database.entity.Events

// orders by start time; an all-day event sorts just before the start of its day
class EventStartComparator : Comparator<Events> {
    override fun compare(o1: Events?, o2: Events?): Int {
        // Subtracting 1 puts an all-day event ahead of a timed event starting exactly at day
        // start.
        val compare1 = o1!!.let { if (it.isAllDay()) Formatter.getDayStartTS(Formatter.getDayCodeFromTS(it.startTs)) - 1L else it.startTs }
        val compare2 = o2!!.let { if (it.isAllDay()) Formatter.getDayStartTS(Formatter.getDayCodeFromTS(it.startTs)) - 1L else it.startTs }
        return compare1.compareTo(compare2)
    }
}
