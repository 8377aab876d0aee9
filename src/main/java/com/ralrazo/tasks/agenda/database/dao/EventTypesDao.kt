package com.ralrazo.tasks.agenda.database.dao

import com.ralrazo.tasks.agenda.database.entity.EventType

/**
 * Reads and writes of the EVENTS_TYPES table (local, holiday and device calendars).
 */
interface EventTypesDao {
    /** Inserts the type, or replaces the row with its id; returns the row id. */
    fun insertOrUpdate(eventType: EventType): Long

    fun insertAll(eventTypes: List<EventType>)

    fun deleteEventTypes(eventTypes: List<EventType>)

    /** All types, by title. */
    fun getEventTypes(): List<EventType>

    /** The id of the holidays type (type 3). */
    fun getHolidaysTypeId(): Long?

    fun getById(id: Long): EventType?

    fun getIdByTitle(title: String): Long?

    fun getEventTypeWithCalendarId(calendarId: Int): EventType?
}
