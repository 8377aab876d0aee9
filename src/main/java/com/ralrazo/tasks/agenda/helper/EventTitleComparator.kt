/*
 * Third link of the event sort chain: only when start and end both tie does it order by title,
 * with a null title sorting first.
 */
package com.ralrazo.tasks.agenda.helper

import com.ralrazo.tasks.agenda.database.entity.Events

class EventTitleComparator(private val previous: EventEndComparator) : Comparator<Events> {
    override fun compare(o1: Events?, o2: Events?): Int {
        val compare = previous.compare(o1, o2)
        return compare.takeIf { it != 0 } ?: run {
            val compare1 = o1!!.title
            val compare2 = o2!!.title
            compareValues(compare1, compare2)
        }
    }
}
