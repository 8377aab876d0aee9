/*
 * Reads calendar events from the EtCalendarEvents table, given an event id and two timestamps.
 * Rows must be non-repeating, meaning repeat_interval is 0. A caller runs the query by invoking
 * the object with an open SQLiteConnection. The statement is prepared, bound, stepped row by row
 * and closed within that one call. Each row becomes an Events instance, and the two list-valued
 * columns go through the converters of the supplied dao. No state outlives a call apart from the
 * four constructor properties.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ralrazo.tasks.agenda.database.entity.Events

/**
 * Implements Function1, so an instance can be passed wherever a (SQLiteConnection) -> List<Events>
 * function is expected. The dao property is used only for its converters, which decode the two
 * text columns holding lists.
 */
class EventsByIdAndRangeQuery(
    val eventId: Long,
    val startTs: Long,
    val endTs: Long,
    val dao: EventsDao_Impl
) : Function1<SQLiteConnection, List<Events>> {
    /**
     * Returns an empty list when no row matches. Every matching row is returned in the order the
     * statement yields them.
     */
    override fun invoke(_connection: SQLiteConnection): List<Events> {
        val eventId = this.eventId
        val startTs = this.startTs
        val endTs = this.endTs
        val dao = this.dao
        // A row matches only if it starts at or before startTs and ends at or after endTs, so the
        // event must cover the whole given span. For example, with startTs 100 and endTs 200, an
        // event from 50 to 250 is returned. An event from 150 to 250 is not, because its start is
        // after 100.
        val _sql: String = "SELECT * FROM EtCalendarEvents WHERE id = ? AND start_ts <= ? AND end_ts >= ? AND repeat_interval = 0"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Placeholders are bound by 1-based position in the order they appear in the SQL.
            // Reordering the WHERE clause without changing these indexes would compare columns
            // against the wrong values.
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, eventId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, startTs)
            _argIndex = 3
            _stmt.bindLong(_argIndex, endTs)
            // Column positions are resolved once, before the loop, rather than for every row.
            // getColumnIndexOrThrow fails immediately if a named column is absent from the result,
            // so a schema mismatch surfaces before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "start_ts")
            val _columnIndexOfEndTs: Int = getColumnIndexOrThrow(_stmt, "end_ts")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfReminder1Minutes: Int = getColumnIndexOrThrow(_stmt, "reminder_1_minutes")
            val _columnIndexOfReminder2Minutes: Int = getColumnIndexOrThrow(_stmt, "reminder_2_minutes")
            val _columnIndexOfReminder3Minutes: Int = getColumnIndexOrThrow(_stmt, "reminder_3_minutes")
            val _columnIndexOfReminder1Type: Int = getColumnIndexOrThrow(_stmt, "reminder_1_type")
            val _columnIndexOfReminder2Type: Int = getColumnIndexOrThrow(_stmt, "reminder_2_type")
            val _columnIndexOfReminder3Type: Int = getColumnIndexOrThrow(_stmt, "reminder_3_type")
            val _columnIndexOfRepeatInterval: Int = getColumnIndexOrThrow(_stmt, "repeat_interval")
            val _columnIndexOfRepeatRule: Int = getColumnIndexOrThrow(_stmt, "repeat_rule")
            val _columnIndexOfRepeatLimit: Int = getColumnIndexOrThrow(_stmt, "repeat_limit")
            val _columnIndexOfRepetitionExceptions: Int = getColumnIndexOrThrow(_stmt, "repetition_exceptions")
            val _columnIndexOfAttendees: Int = getColumnIndexOrThrow(_stmt, "attendees")
            val _columnIndexOfImportId: Int = getColumnIndexOrThrow(_stmt, "import_id")
            val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
            val _columnIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
            val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
            val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parent_id")
            val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "last_updated")
            val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfAvailability: Int = getColumnIndexOrThrow(_stmt, "availability")
            val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
            val _result: MutableList<Events> = mutableListOf<Events>()
            // step() advances to the next row and returns false once the rows are exhausted. The
            // loop therefore runs zero times for an empty result.
            while (_stmt.step()) {
                // id is the only column checked for NULL, and it maps to a nullable Long. All
                // other columns are read as they are, with no null handling.
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpStartTs: Long
                _tmpStartTs = _stmt.getLong(_columnIndexOfStartTs)
                val _tmpEndTs: Long
                _tmpEndTs = _stmt.getLong(_columnIndexOfEndTs)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpLocation: String
                _tmpLocation = _stmt.getText(_columnIndexOfLocation)
                val _tmpDescription: String
                _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                val _tmpReminder1Minutes: Int
                // toInt() keeps only the low 32 bits of the stored 64-bit value. For example,
                // 4294967297 becomes 1, so values outside the Int range change silently.
                _tmpReminder1Minutes = _stmt.getLong(_columnIndexOfReminder1Minutes).toInt()
                val _tmpReminder2Minutes: Int
                _tmpReminder2Minutes = _stmt.getLong(_columnIndexOfReminder2Minutes).toInt()
                val _tmpReminder3Minutes: Int
                _tmpReminder3Minutes = _stmt.getLong(_columnIndexOfReminder3Minutes).toInt()
                val _tmpReminder1Type: Int
                _tmpReminder1Type = _stmt.getLong(_columnIndexOfReminder1Type).toInt()
                val _tmpReminder2Type: Int
                _tmpReminder2Type = _stmt.getLong(_columnIndexOfReminder2Type).toInt()
                val _tmpReminder3Type: Int
                _tmpReminder3Type = _stmt.getLong(_columnIndexOfReminder3Type).toInt()
                val _tmpRepeatInterval: Int
                _tmpRepeatInterval = _stmt.getLong(_columnIndexOfRepeatInterval).toInt()
                val _tmpRepeatRule: Int
                _tmpRepeatRule = _stmt.getLong(_columnIndexOfRepeatRule).toInt()
                val _tmpRepeatLimit: Long
                // repeat_limit, event_type, parent_id and last_updated stay as Long, unlike the
                // other numeric columns, which are narrowed to Int.
                _tmpRepeatLimit = _stmt.getLong(_columnIndexOfRepeatLimit)
                val _tmpRepetitionExceptions: List<String>
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfRepetitionExceptions)
                // The column is stored as a single text value and expanded into a list by the
                // dao's converter. attendees below is decoded the same way.
                _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
                val _tmp_1: String
                _tmp_1 = _stmt.getText(_columnIndexOfAttendees)
                val _tmpAttendees = dao.converters.toStringList(_tmp_1)
                val _tmpImportId: String
                _tmpImportId = _stmt.getText(_columnIndexOfImportId)
                val _tmpTimeZone: String
                _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
                val _tmpFlags: Int
                _tmpFlags = _stmt.getLong(_columnIndexOfFlags).toInt()
                val _tmpEventType: Long
                _tmpEventType = _stmt.getLong(_columnIndexOfEventType)
                val _tmpParentId: Long
                _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
                val _tmpLastUpdated: Long
                _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
                val _tmpSource: String
                _tmpSource = _stmt.getText(_columnIndexOfSource)
                val _tmpAvailability: Int
                _tmpAvailability = _stmt.getLong(_columnIndexOfAvailability).toInt()
                val _tmpColor: Int
                _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
                val _tmpType: Int
                _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                // Arguments are passed by position, so their order must match the Events
                // constructor exactly. Many neighbours share a type, such as the six reminder
                // Ints, so a swap would still compile and would store values in the wrong fields.
                _result.add(
                    Events(_tmpId,_tmpStartTs,_tmpEndTs,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,_tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
                )
            }
            return _result
        } finally {
            // Closing in finally releases the statement even when binding, stepping or decoding a
            // row throws.
            _stmt.close()
        }
    }
}
