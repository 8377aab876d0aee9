/*
 * Serves EventsDao on Room: each method hands a query object or a lambda to performBlocking, which
 * lends a connection for that call. Reads ask for a read-only connection outside a transaction,
 * and writes ask for a writable one inside a transaction. Inserts go through the insert adapter
 * below, which turns one Events into the 27 bound values of an INSERT OR REPLACE. Queries over a
 * list of event types build their SQL here, with one placeholder per type id from placeholders.
 * getByTypeId and getByCountry first collect ids, then load each row again through getById, so
 * each event costs its own call.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ralrazo.tasks.agenda.activity.ActionCallback
import com.ralrazo.tasks.agenda.database.converters.Converters
import com.ralrazo.tasks.agenda.database.entity.Events

/**
 * EventsDao on the given query classes; each one runs on a connection lent by performBlocking.
 */
@Suppress(names = ["UNCHECKED_CAST"])
class EventsDao_Impl(private val __db: RoomDatabase) : EventsDao {

    /**
     * Turns the list fields repetitionExceptions and attendees into the single text value that
     * each of their columns holds.
     */
    val converters: Converters = Converters()

    val __insertAdapter_com_ralrazo_tasks_agenda_database_entity_Events_: EntityInsertAdapter<Events> =
        object : EntityInsertAdapter<Events>() {
            // The 27 columns, the 27 placeholders and the bind indexes below must stay in the same
            // order; adding a column means changing all three together.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `EtCalendarEvents` (`id`,`start_ts`,`end_ts`,`title`,`location`,`description`,`reminder_1_minutes`,`reminder_2_minutes`,`reminder_3_minutes`,`reminder_1_type`,`reminder_2_type`,`reminder_3_type`,`repeat_interval`,`repeat_rule`,`repeat_limit`,`repetition_exceptions`,`attendees`,`import_id`,`time_zone`,`flags`,`event_type`,`parent_id`,`last_updated`,`source`,`availability`,`color`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds each placeholder by its index: Int fields are widened to Long, and the two
            // lists are stored as text through converters.
            override fun bind(statement: SQLiteStatement, entity: Events) {
                val id = entity.id
                // A null id binds NULL, so SQLite picks a new row id; a set id makes REPLACE
                // overwrite the row that already holds it.
                if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
                statement.bindLong(2, entity.startTs)
                statement.bindLong(3, entity.endTs)
                statement.bindText(4, entity.title)
                statement.bindText(5, entity.location)
                statement.bindText(6, entity.description)
                statement.bindLong(7, entity.reminder1Minutes.toLong())
                statement.bindLong(8, entity.reminder2Minutes.toLong())
                statement.bindLong(9, entity.reminder3Minutes.toLong())
                statement.bindLong(10, entity.reminder1Type.toLong())
                statement.bindLong(11, entity.reminder2Type.toLong())
                statement.bindLong(12, entity.reminder3Type.toLong())
                statement.bindLong(13, entity.repeatInterval.toLong())
                statement.bindLong(14, entity.repeatRule.toLong())
                statement.bindLong(15, entity.repeatLimit)
                statement.bindText(16, converters.fromStringList(entity.repetitionExceptions))
                statement.bindText(17, converters.fromStringList(entity.attendees))
                statement.bindText(18, entity.importId)
                statement.bindText(19, entity.timeZone)
                statement.bindLong(20, entity.flags.toLong())
                statement.bindLong(21, entity.eventType)
                statement.bindLong(22, entity.parentId)
                statement.bindLong(23, entity.lastUpdated)
                statement.bindText(24, entity.source)
                statement.bindLong(25, entity.availability.toLong())
                statement.bindLong(26, entity.color.toLong())
                statement.bindLong(27, entity.type.toLong())
            }
        }

    /**
     * This is a write, so it gets a writable connection inside a transaction; the untyped result
     * is cast to Long.
     */
    override fun insertOrUpdate(event: Events): Long =
        performBlocking<Any?>(__db, false, true, ActionCallback(5, this, event)) as Long

    override fun getById(id: Long): Events? =
        performBlocking(__db, true, false, EventQuery(id, this, 0)) as Events?

    override fun getEventById(id: Long): Events? =
        performBlocking(__db, true, false, EventQuery(id, this, 4)) as Events?

    override fun getRepeatableEventsOrTasksWithTypes(toTS: Long): List<Events> =
        performBlocking(__db, true, false, EventQuery(toTS, this, 1)) as List<Events>

    override fun getByEventType(currentTS: Long): List<Events> =
        performBlocking(__db, true, false, EventQuery(currentTS, this, 2)) as List<Events>

    override fun getHolidaysStartingAt(startTS: Long): List<Events> =
        performBlocking(__db, true, false, EventQuery(startTS, this, 3)) as List<Events>

    override fun getEventByTime(currentTS: Long): Events? =
        performBlocking(__db, true, false, EventQuery(currentTS, this, 5)) as Events?

    override fun getRepeatableEventById(id: Long, toTS: Long): List<Events> =
        performBlocking(__db, true, false, EventsQuery(id, toTS, this, 0))

    /**
     * The end of the range is passed before its start, the same order the range queries below give
     * their bound values.
     */
    override fun getActiveEventsInRange(fromTS: Long, toTS: Long): List<Events> =
        performBlocking(__db, true, false, EventsQuery(toTS, fromTS, this, 1))

    override fun getOverlappingEvents(id: Long, fromTS: Long, toTS: Long): List<Events> =
        performBlocking(__db, true, false, EventsByIdAndRangeQuery(id, toTS, fromTS, this))

    override fun getSingleEventsInRange(fromTS: Long, toTS: Long, eventTypeIds: List<Long>): List<Events> {
        // An event overlaps the range when it starts by toTS and ends at or after fromTS. An event
        // from 100 to 200 matches the range 150 to 300, and so does one that ends exactly at 150.
        // Only rows with repeat_interval 0 are read.
        val sql = "SELECT * FROM EtCalendarEvents WHERE start_ts <= ? AND end_ts >= ? AND repeat_interval = 0 AND event_type IN (${placeholders(eventTypeIds.size)})"
        // In this SQL, placeholder 1 is the end of the range, placeholder 2 is its start, and
        // placeholders from 3 onward take one type id each.
        return performBlocking(__db, true, false, EventsInRangeByIds(sql, toTS, fromTS, ArrayList(eventTypeIds), this))
    }

    override fun searchSingleEvents(fromTS: Long, toTS: Long, eventTypeIds: List<Long>, searchQuery: String): List<Events> {
        // With n type ids, the three LIKE placeholders follow the ids at n+3 to n+5; two type ids
        // put them at 5, 6 and 7.
        val sql = "SELECT * FROM EtCalendarEvents WHERE start_ts <= ? AND end_ts >= ? AND repeat_interval = 0 AND event_type IN (${placeholders(eventTypeIds.size)}) AND (title LIKE ? OR location LIKE ? OR description LIKE ?)"
        return performBlocking<Any?>(__db, true, false, EventRangeQuery(sql, toTS, fromTS, ArrayList(eventTypeIds), eventTypeIds.size, searchQuery, this)) as List<Events>
    }

    override fun getRepeatableEventsOfTypes(toTS: Long, eventTypeIds: List<Long>): List<Events> {
        // Only the start is bounded and end_ts is not read, so a repeating event that began long
        // before the range is still returned.
        val sql = "SELECT * FROM EtCalendarEvents WHERE start_ts <= ? AND repeat_interval != 0 AND event_type IN (${placeholders(eventTypeIds.size)})"
        return performBlocking(__db, true, false, EventsByIdsQuery(sql, toTS, ArrayList(eventTypeIds), this))
    }

    override fun searchRepeatableEventsOfTypes(toTS: Long, eventTypeIds: List<Long>, searchQuery: String): List<Events> {
        // The single time value is placeholder 1 and the type ids follow it, so the LIKE
        // placeholders sit at n+2 to n+4; three type ids put them at 5, 6 and 7.
        val sql = "SELECT * FROM EtCalendarEvents WHERE start_ts <= ? AND repeat_interval != 0 AND event_type IN (${placeholders(eventTypeIds.size)}) AND (title LIKE ? OR location LIKE ? OR description LIKE ?)"
        return performBlocking(__db, true, false, EventsByIdsAndText(sql, toTS, ArrayList(eventTypeIds), eventTypeIds.size, searchQuery, this))
    }

    override fun getByKey(source: String): List<Events> =
        performBlocking<Any?>(__db, true, false, EventLookupQuery(source, this, 0)) as List<Events>

    override fun getEventWithImportId(importId: String): Events? =
        performBlocking<Any?>(__db, true, false, EventLookupQuery(importId, this, 1)) as Events?

    override fun getEventsWithImportIds(): List<Events> =
        performBlocking<Any?>(__db, true, false, androidx.room.c(this, 10)) as List<Events>

    override fun getByTypeId(eventTypeId: Long): List<Events> {
        // Reads only the ids of this type, then loads each one in full through getById; mapNotNull
        // drops any id whose row is gone by then.
        val ids = performBlocking(__db, true, false, RawStatementRunner("SELECT id FROM EtCalendarEvents WHERE event_type = ?", 1, listOf(eventTypeId))) as List<Long>
        return ids.mapNotNull { getById(it) }
    }

    /** Holidays carry the import id "holiday-<country id>-<day code>". */
    override fun getByCountry(countryId: Int): List<Events> {
        // Holidays are matched by their source and by an import id prefix; the hyphen after the
        // country id keeps country 1 from matching the rows of country 12.
        val ids = performBlocking(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT id FROM EtCalendarEvents WHERE source = ? AND import_id LIKE ?")
            try {
                statement.bindText(1, Events.SOURCE_HOLIDAYS)
                // For country 1 the pattern is "holiday-1-%", which matches any import id that
                // starts with that text.
                statement.bindText(2, "holiday-$countryId-%")
                val result = ArrayList<Long>()
                while (statement.step()) {
                    result.add(statement.getLong(0))
                }
                result
            } finally {
                // The statement is closed in finally, so a step that throws still frees it before
                // the connection is given back.
                statement.close()
            }
        }
        // Each row is loaded again through getById in a separate call, and a row deleted between
        // the two reads is skipped.
        return ids.mapNotNull { getById(it) }
    }

    /**
     * DISTINCT returns each source text once; with no ORDER BY, the query fixes no order.
     */
    override fun getSources(): List<String> = performBlocking(__db, true, false) { connection ->
        val statement = connection.prepare("SELECT DISTINCT source FROM EtCalendarEvents")
        try {
            val sources = ArrayList<String>()
            while (statement.step()) {
                sources.add(statement.getText(0))
            }
            sources
        } finally {
            statement.close()
        }
    }

    override fun getEventIdsWithParentId(parentId: Long): List<Long> =
        performBlocking(__db, true, false, RawStatementRunner("SELECT id FROM EtCalendarEvents WHERE parent_id = ?", 1, listOf(parentId))) as List<Long>

    /**
     * Runs as a write inside a transaction; repetitionExceptions arrives as the column's text, not
     * as a list.
     */
    override fun updateRepetitionExceptions(id: Long, repetitionExceptions: String) {
        performBlocking(__db, false, true, EventQuery(repetitionExceptions, id))
    }

    /**
     * Runs as a write inside a transaction on the row with this id.
     */
    override fun updateEventRepetitionLimit(repeatLimit: Long, id: Long) {
        performBlocking(__db, false, true, UpdateEventRepeatLimit(repeatLimit, id))
    }

    /**
     * Sets both the import id and the source of one row in a single transactional call.
     */
    override fun updateEventImportIdAndSource(importId: String, source: String, id: Long) {
        performBlocking(__db, false, true, UpdateEventImportSource(importId, source, id))
    }

    override fun deleteEvents(ids: List<Long>) {
        // An empty list returns without opening a connection, so no statement with an empty IN
        // list is ever built.
        if (ids.isEmpty()) return
        // Gets one placeholder per id, so ten ids give ten question marks in the IN list.
        performBlocking(__db, false, true, RawStatementRunner("DELETE FROM EtCalendarEvents WHERE id IN (${placeholders(ids.size)})", 0, ids))
    }

    /**
     * Yields count question marks joined by commas: 3 gives "?,?,?" and 0 gives an empty string.
     */
    private fun placeholders(count: Int) = List(count) { "?" }.joinToString(",")
}
