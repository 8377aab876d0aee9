/*
 * Turns an open connection into Events objects for one of two fixed queries against
 * EtCalendarEvents, picked once by mode when the object is built. The caller passes an
 * SQLiteConnection as the lambda's argument. invoke prepares the statement, binds key as its only
 * text parameter and resolves every column index by name. It then builds Events from the rows it
 * reads. Both branches close the statement in a finally block, so it is released whether mapping
 * succeeds or throws. The dao is used only for its converters, which turn the two list columns
 * from text into List<String>.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ralrazo.tasks.agenda.database.entity.Events

// Query lambda for one-shot lookups by key.
// Mode 0 returns every event (type 0) with the given source as a list;
// any other mode returns the first event (type 0) with the given import id,
// or null when no row matches.

class EventLookupQuery(val key: String, val dao: EventsDao_Impl, val mode: Int) : (Any?) -> Any? {
    /**
     * The return type is Any? because the class is a plain (Any?) -> Any? lambda. Callers must
     * cast the result to ArrayList<Events> when mode is 0 and to Events? otherwise. Any mode other
     * than 0, including a negative one, takes the import id branch.
     */
    override fun invoke(p1: Any?): Any? {
        // The cast throws ClassCastException when p1 is not a SQLiteConnection. That happens
        // before any statement is prepared, so nothing needs closing on that path.
        val _connection = p1 as SQLiteConnection
        when (mode) {
            0 -> {
                val _sql = "SELECT * FROM EtCalendarEvents WHERE source = ? AND type = 0"
                // From here the statement belongs to this branch. The try that follows makes
                // close() run after the list is returned, and also after any exception from
                // binding, column lookup or row mapping.
                val _stmt = _connection.prepare(_sql)
                try {
                    // SQLite parameters are numbered from 1, so key fills the only placeholder,
                    // source = ?.
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, key)
                    // Column indexes are looked up by name once, before stepping, and reused for
                    // every row. Because SELECT * is used, the physical column order of the table
                    // does not matter. A renamed or dropped column makes getColumnIndexOrThrow
                    // throw before any row is read.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfStartTs = getColumnIndexOrThrow(_stmt, "start_ts")
                    val _columnIndexOfEndTs = getColumnIndexOrThrow(_stmt, "end_ts")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfLocation = getColumnIndexOrThrow(_stmt, "location")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfReminder1Minutes = getColumnIndexOrThrow(_stmt, "reminder_1_minutes")
                    val _columnIndexOfReminder2Minutes = getColumnIndexOrThrow(_stmt, "reminder_2_minutes")
                    val _columnIndexOfReminder3Minutes = getColumnIndexOrThrow(_stmt, "reminder_3_minutes")
                    val _columnIndexOfReminder1Type = getColumnIndexOrThrow(_stmt, "reminder_1_type")
                    val _columnIndexOfReminder2Type = getColumnIndexOrThrow(_stmt, "reminder_2_type")
                    val _columnIndexOfReminder3Type = getColumnIndexOrThrow(_stmt, "reminder_3_type")
                    val _columnIndexOfRepeatInterval = getColumnIndexOrThrow(_stmt, "repeat_interval")
                    val _columnIndexOfRepeatRule = getColumnIndexOrThrow(_stmt, "repeat_rule")
                    val _columnIndexOfRepeatLimit = getColumnIndexOrThrow(_stmt, "repeat_limit")
                    val _columnIndexOfRepetitionExceptions = getColumnIndexOrThrow(_stmt, "repetition_exceptions")
                    val _columnIndexOfAttendees = getColumnIndexOrThrow(_stmt, "attendees")
                    val _columnIndexOfImportId = getColumnIndexOrThrow(_stmt, "import_id")
                    val _columnIndexOfTimeZone = getColumnIndexOrThrow(_stmt, "time_zone")
                    val _columnIndexOfFlags = getColumnIndexOrThrow(_stmt, "flags")
                    val _columnIndexOfEventType = getColumnIndexOrThrow(_stmt, "event_type")
                    val _columnIndexOfParentId = getColumnIndexOrThrow(_stmt, "parent_id")
                    val _columnIndexOfLastUpdated = getColumnIndexOrThrow(_stmt, "last_updated")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfAvailability = getColumnIndexOrThrow(_stmt, "availability")
                    val _columnIndexOfColor = getColumnIndexOrThrow(_stmt, "color")
                    val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                    // The list starts empty, so a source with no matching rows yields an empty
                    // list rather than null.
                    val _collectionResult = ArrayList<Events>()
                    // Each step() call advances one row and returns false after the last, so the
                    // loop reads every matching row in the order SQLite returns them. The query
                    // has no ORDER BY, so that order is not fixed.
                    while (_stmt.step()) {
                        val _item: Events
                        val _tmpId: Long?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId)
                        }
                        val _tmpStartTs: Long
                        // start_ts and end_ts are read as raw longs with no unit or zone
                        // conversion; time_zone is carried separately as text.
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
                        // toInt() keeps only the low 32 bits of the stored long: 4294967297
                        // becomes 1 and 2147483648 becomes -2147483648. The same narrowing applies
                        // to every Int field below.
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
                        // repeat_limit, event_type, parent_id and last_updated stay Long, so they
                        // keep the full 64-bit value with no narrowing.
                        _tmpRepeatLimit = _stmt.getLong(_columnIndexOfRepeatLimit)
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfRepetitionExceptions)
                        val _tmpRepetitionExceptions: List<String>
                        // repetition_exceptions is stored as text, and dao.converters turns it
                        // into a List<String>. What an empty or malformed string yields is decided
                        // by that converter.
                        _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfAttendees)
                        // attendees goes through the same converter call, so any change to
                        // toStringList affects both list fields at once.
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
                        // The SQL filters on type = 0, so this always reads 0 for rows from this
                        // query.
                        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                        // Events is built positionally from 27 values, so the argument order must
                        // match the constructor's parameter order exactly. If an edit swaps two
                        // neighbouring fields of the same type, the code still compiles and the
                        // values are silently exchanged.
                        _item = Events(_tmpId,_tmpStartTs,_tmpEndTs,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,_tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
                        _collectionResult.add(_item)
                    }
                    // The list is returned from inside try, so the finally still closes the
                    // statement before the caller receives it.
                    return _collectionResult
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // This branch uses the same column set as the source branch but is keyed on
                // import_id and maps at most one row.
                val _sql = "SELECT * FROM EtCalendarEvents WHERE import_id = ? AND type = 0"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, key)
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfStartTs = getColumnIndexOrThrow(_stmt, "start_ts")
                    val _columnIndexOfEndTs = getColumnIndexOrThrow(_stmt, "end_ts")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfLocation = getColumnIndexOrThrow(_stmt, "location")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfReminder1Minutes = getColumnIndexOrThrow(_stmt, "reminder_1_minutes")
                    val _columnIndexOfReminder2Minutes = getColumnIndexOrThrow(_stmt, "reminder_2_minutes")
                    val _columnIndexOfReminder3Minutes = getColumnIndexOrThrow(_stmt, "reminder_3_minutes")
                    val _columnIndexOfReminder1Type = getColumnIndexOrThrow(_stmt, "reminder_1_type")
                    val _columnIndexOfReminder2Type = getColumnIndexOrThrow(_stmt, "reminder_2_type")
                    val _columnIndexOfReminder3Type = getColumnIndexOrThrow(_stmt, "reminder_3_type")
                    val _columnIndexOfRepeatInterval = getColumnIndexOrThrow(_stmt, "repeat_interval")
                    val _columnIndexOfRepeatRule = getColumnIndexOrThrow(_stmt, "repeat_rule")
                    val _columnIndexOfRepeatLimit = getColumnIndexOrThrow(_stmt, "repeat_limit")
                    val _columnIndexOfRepetitionExceptions = getColumnIndexOrThrow(_stmt, "repetition_exceptions")
                    val _columnIndexOfAttendees = getColumnIndexOrThrow(_stmt, "attendees")
                    val _columnIndexOfImportId = getColumnIndexOrThrow(_stmt, "import_id")
                    val _columnIndexOfTimeZone = getColumnIndexOrThrow(_stmt, "time_zone")
                    val _columnIndexOfFlags = getColumnIndexOrThrow(_stmt, "flags")
                    val _columnIndexOfEventType = getColumnIndexOrThrow(_stmt, "event_type")
                    val _columnIndexOfParentId = getColumnIndexOrThrow(_stmt, "parent_id")
                    val _columnIndexOfLastUpdated = getColumnIndexOrThrow(_stmt, "last_updated")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfAvailability = getColumnIndexOrThrow(_stmt, "availability")
                    val _columnIndexOfColor = getColumnIndexOrThrow(_stmt, "color")
                    val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                    val _result: Events?
                    if (_stmt.step()) {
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
                        _tmpRepeatLimit = _stmt.getLong(_columnIndexOfRepeatLimit)
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfRepetitionExceptions)
                        val _tmpRepetitionExceptions: List<String>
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
                        // This uses the same positional 27-argument construction as the list
                        // branch, so both mappings must be kept in step when Events changes.
                        _result = Events(_tmpId,_tmpStartTs,_tmpEndTs,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,_tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
                    } else {
                        // When no row matches, the result is null rather than an exception, so
                        // callers must handle a null result.
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
