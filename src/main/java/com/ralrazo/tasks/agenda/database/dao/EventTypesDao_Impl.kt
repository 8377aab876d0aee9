/*
 * Runs EventTypesDao's queries against the Room database. Each method passes a block to
 * performBlocking with the database and two flags. The flags are read-only with no transaction for
 * reads, and read-write inside a transaction for writes. Inserts and deletes bind an EventType
 * through two statement adapters. getById and getEventTypeWithCalendarId load the whole
 * title-ordered list and search it in memory.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ralrazo.tasks.agenda.activity.ActionCallback
import com.ralrazo.tasks.agenda.database.entity.EventType

/**
 * EventTypesDao; the title-ordered list and the holidays id are the queries of androidx.room.i
 * kinds 10 and 11.
 */
@Suppress(names = ["UNCHECKED_CAST"])
class EventTypesDao_Impl(private val __db: RoomDatabase) : EventTypesDao {

    /**
     * Replaces any existing row on conflict. A null id is bound as NULL.
     */
    val __insertAdapter_com_ralrazo_tasks_agenda_database_entity_EventType_: EntityInsertAdapter<EventType> =
        object : EntityInsertAdapter<EventType>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `EVENTS_TYPES` (`id`,`title`,`color`,`caldav_calendar_id`,`caldav_display_name`,`caldav_email`,`type`) VALUES (?,?,?,?,?,?,?)"

            // Bind positions follow the column order of the insert. The Int fields color,
            // caldavCalendarId and type are widened to Long.
            override fun bind(statement: SQLiteStatement, entity: EventType) {
                val id = entity.id
                if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
                statement.bindText(2, entity.title)
                statement.bindLong(3, entity.color.toLong())
                statement.bindLong(4, entity.caldavCalendarId.toLong())
                statement.bindText(5, entity.caldavDisplayName)
                statement.bindText(6, entity.caldavEmail)
                statement.bindLong(7, entity.type.toLong())
            }
        }

    /**
     * Deletes by id alone; no other field of the type is read.
     */
    val __deleteOrUpdateAdapter_com_ralrazo_tasks_agenda_database_entity_EventType_: EntityDeleteOrUpdateAdapter<EventType> =
        object : EntityDeleteOrUpdateAdapter<EventType>() {
            override fun createQuery(): String = "DELETE FROM `EVENTS_TYPES` WHERE `id` = ?"

            override fun bind(statement: SQLiteStatement, entity: EventType) {
                val id = entity.id
                if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            }
        }

    /**
     * The result of the block is cast to Long, the row id that the interface returns.
     */
    override fun insertOrUpdate(eventType: EventType): Long =
        performBlocking<Any?>(__db, false, true, ActionCallback(3, this, eventType)) as Long

    override fun insertAll(eventTypes: List<EventType>) {
        // The whole list is written inside one transaction.
        performBlocking(__db, false, true) { connection ->
            __insertAdapter_com_ralrazo_tasks_agenda_database_entity_EventType_.insert(connection, eventTypes)
        }
    }

    override fun deleteEventTypes(eventTypes: List<EventType>) {
        // A copy of the list is handed to the block.
        performBlocking<Any?>(__db, false, true, ActionCallback(4, this, ArrayList(eventTypes)))
    }

    override fun getEventTypes(): List<EventType> =
        performBlocking<Any?>(__db, true, false, androidx.room.i(10)) as List<EventType>

    override fun getHolidaysTypeId(): Long? =
        performBlocking<Any?>(__db, true, false, androidx.room.i(11)) as Long?

    override fun getById(id: Long): EventType? =
        getEventTypes().firstOrNull { it.id == id }

    /**
     * NOCASE ignores the case of ASCII letters only. For example, "holidays" matches "Holidays".
     */
    override fun getIdByTitle(title: String): Long? = performBlocking(__db, true, false) { connection ->
        val statement = connection.prepare("SELECT id FROM EVENTS_TYPES WHERE title = ? COLLATE NOCASE")
        try {
            statement.bindText(1, title)
            // With no row, or with a NULL id, the result is null. If several titles match, the
            // first row stepped is used.
            if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
        } finally {
            // Closed in finally, so the statement is released even if binding or stepping throws.
            statement.close()
        }
    }

    /** The type of a device calendar; the local calendar (0) has none, its events keep the local type. */
    override fun getEventTypeWithCalendarId(calendarId: Int): EventType? =
        getEventTypes().firstOrNull { calendarId != 0 && it.caldavCalendarId == calendarId }
}
