/*
 * Last link of the sort chain used by getEventListItems. Only when start, end and title all tie
 * does it order by description, or by customDescription when descending is set; nulls sort first.
 */
package com.ralrazo.tasks.agenda.helper

import com.ralrazo.tasks.agenda.database.entity.Events

class EventDescriptionComparator(private val previous: EventTitleComparator, private val descending: Boolean) : Comparator<Events> {
    override fun compare(o1: Events?, o2: Events?): Int {
        val compare = previous.compare(o1, o2)
        return compare.takeIf { it != 0 } ?: run {
            val compare1 = if (descending) o1!!.customDescription else o1!!.description
            val compare2 = if (descending) o2!!.customDescription else o2!!.description
            compareValues(compare1, compare2)
        }
    }
}
