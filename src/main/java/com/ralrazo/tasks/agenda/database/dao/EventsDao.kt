package com.ralrazo.tasks.agenda.database.dao

import com.ralrazo.tasks.agenda.database.entity.Events

/**
 * Reads and writes of the EtCalendarEvents table. Times are in seconds.
 */
interface EventsDao {
    /** Inserts the event, or replaces the row with its id; returns the row id. */
    fun insertOrUpdate(event: Events): Long

    /** The event with this id, whatever its type. */
    fun getById(id: Long): Events?

    /** The event with this id when it is a plain event (type 0). */
    fun getEventById(id: Long): Events?

    /** Repeating events that start at or before the time. */
    fun getRepeatableEventsOrTasksWithTypes(toTS: Long): List<Events>

    /** Events with a first reminder that start after the time or repeat; holidays left out. */
    fun getByEventType(currentTS: Long): List<Events>

    /** Holidays with a reminder that start at exactly this time. */
    fun getHolidaysStartingAt(startTS: Long): List<Events>

    /** The next holiday with a reminder that starts after the time. */
    fun getEventByTime(currentTS: Long): Events?

    /** The repeating event with this id when it starts at or before the time. */
    fun getRepeatableEventById(id: Long, toTS: Long): List<Events>

    /** Non-repeating events overlapping the range. */
    fun getActiveEventsInRange(fromTS: Long, toTS: Long): List<Events>

    /** The non-repeating event with this id when it overlaps the range. */
    fun getOverlappingEvents(id: Long, fromTS: Long, toTS: Long): List<Events>

    /** Non-repeating events of these event types overlapping the range. */
    fun getSingleEventsInRange(fromTS: Long, toTS: Long, eventTypeIds: List<Long>): List<Events>

    /** As getSingleEventsInRange, whose title, location or description is like searchQuery. */
    fun searchSingleEvents(fromTS: Long, toTS: Long, eventTypeIds: List<Long>, searchQuery: String): List<Events>

    /** Repeating events of these event types that start at or before the time. */
    fun getRepeatableEventsOfTypes(toTS: Long, eventTypeIds: List<Long>): List<Events>

    /** As getRepeatableEventsOfTypes, whose title, location or description is like searchQuery. */
    fun searchRepeatableEventsOfTypes(toTS: Long, eventTypeIds: List<Long>, searchQuery: String): List<Events>

    /** Plain events with this source ("countries-holiday", "Caldav-3", ...). */
    fun getByKey(source: String): List<Events>

    /** The plain event with this import id. */
    fun getEventWithImportId(importId: String): Events?

    /** Events that carry an import id. */
    fun getEventsWithImportIds(): List<Events>

    /** Events of this event type. */
    fun getByTypeId(eventTypeId: Long): List<Events>

    /** Holidays of the country with this id. */
    fun getByCountry(countryId: Int): List<Events>

    /** The distinct sources of the stored events. */
    fun getSources(): List<String>

    /** Ids of the events that were split off the event with this id. */
    fun getEventIdsWithParentId(parentId: Long): List<Long>

    fun updateRepetitionExceptions(id: Long, repetitionExceptions: String)

    fun updateEventRepetitionLimit(repeatLimit: Long, id: Long)

    fun updateEventImportIdAndSource(importId: String, source: String, id: Long)

    fun deleteEvents(ids: List<Long>)
}
