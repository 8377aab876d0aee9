/*
 * Orders event types by the fixed title ranking first, then breaks ties, such as two ordinary
 * types, by the natural string order of their titles.
 */
package com.ralrazo.tasks.agenda.activity

import com.ralrazo.tasks.agenda.database.entity.EventType

class EventTypeThenByComparator(val comparator : EventTypeOrderComparator) : Comparator<EventType> {

    override fun compare(first: EventType, second: EventType): Int {
        val res = comparator.compare( first, second )
        return if (res != 0) res else compareValues(first.title, second.title)
    }

}
