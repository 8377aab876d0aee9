/*
 * Runs one fixed SQL statement against the EtCalendarEvents table on whatever connection it is
 * handed, and the statement is chosen by mode when invoke is called. The first constructor pairs a
 * long argument with an EventsDao_Impl, whose converters decode the two list columns, for the
 * reads in modes 0 to 5. The second pairs an id with a text value and fixes mode 6, the update of
 * repetition_exceptions. Each read prepares its statement, binds arguments, resolves all 27 column
 * indices by name, steps through rows and maps each to an Events, and closes the statement in a
 * finally block. invoke returns an Events or null, a MutableList<Events>, or Unit depending on
 * mode, so a caller must know which mode it built in order to cast the result.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ralrazo.tasks.agenda.database.entity.Events

/**
 * Implements Function1, so an instance can be passed wherever a (SQLiteConnection) -> Any? block
 * is expected. All three fields are set once in a constructor and never reassigned, so invoking
 * the same instance again on a connection prepares and runs the same statement with the same
 * arguments.
 */
class EventQuery : Function1<SQLiteConnection, Any?> {

    /**
     * The only long parameter each statement binds. It is an event id in modes 0, 4 and 6, and a
     * time compared with start_ts in modes 1, 2, 3 and 5. The code only compares it with stored
     * values, so it must use the same scale as start_ts for the reads to select anything sensible.
     */
    val longArg: Long
    /**
     * Holds an EventsDao_Impl for modes 0 to 5 and a String for mode 6. Each branch casts it back
     * without checking, so the runtime type must match the mode, or the cast throws
     * ClassCastException before any SQL runs.
     */
    val objArg: Any
    /**
     * Selects the branch in invoke. Values 0 to 5 are reads, and every other value, including the
     * 6 set by the second constructor, falls to the update.
     */
    val mode: Int

    /**
     * Builds a read. mode must be 0 to 5: any other value sends invoke to the update branch, where
     * casting the stored dao to String throws ClassCastException. Example: EventQuery(42, dao, 0)
     * reads the event with id 42, and EventQuery(1000, dao, 5) finds the first qualifying holiday
     * after 1000.
     */
    constructor(longArg: Long, dao: EventsDao_Impl, mode: Int) {
        this.mode = mode
        this.longArg = longArg
        this.objArg = dao
    }

    /**
     * Builds only the update. mode is fixed at 6 and json becomes objArg, the text written to
     * repetition_exceptions of the row whose id is longArg. No dao is kept, so no read can be run
     * from an instance made this way.
     */
    constructor(json: String, longArg: Long) {
        this.mode = 6
        this.objArg = json
        this.longArg = longArg
    }

    /**
     * Reads the event whose id is longArg, but only if its type column is 0, and returns an Events
     * or null. A row that exists with any other type gives null, the same as a missing id, so a
     * caller cannot tell the two cases apart from the result. Reached from mode 4 of invoke.
     */
    private fun queryEventById(_connection: SQLiteConnection): Any? {
        // The dao is needed only for its converters, which turn the stored text of
        // repetition_exceptions and attendees into lists for Events.
        val dao: EventsDao_Impl = objArg as EventsDao_Impl
        // The id goes through the single placeholder, while type is compared with the constant 0
        // written into the SQL, so no second bind is needed.
        val _sql: String =
            "SELECT * FROM EtCalendarEvents WHERE id = ? AND type = 0"
        // prepare compiles the statement on this connection. The statement must be closed, and the
        // finally block below does that on every exit: a returned row, a returned null, or an
        // exception.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // SQLite numbers placeholders from 1, so the only parameter is at index 1.
            val _argIndex = 1
            _stmt.bindLong(_argIndex, longArg)
            // Indices are looked up by name rather than assumed from the order SELECT * returns. A
            // table whose columns are ordered differently still maps correctly, and a column
            // missing from the result makes getColumnIndexOrThrow throw before any row is read.
            val _columnIndexOfId: Int =
                getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfStartTS: Int =
                getColumnIndexOrThrow(_stmt, "start_ts")
            val _columnIndexOfEndTS: Int =
                getColumnIndexOrThrow(_stmt, "end_ts")
            val _columnIndexOfTitle: Int =
                getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfLocation: Int =
                getColumnIndexOrThrow(_stmt, "location")
            val _columnIndexOfDescription: Int =
                getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfReminder1Minutes: Int =
                getColumnIndexOrThrow(_stmt, "reminder_1_minutes")
            val _columnIndexOfReminder2Minutes: Int =
                getColumnIndexOrThrow(_stmt, "reminder_2_minutes")
            val _columnIndexOfReminder3Minutes: Int =
                getColumnIndexOrThrow(_stmt, "reminder_3_minutes")
            val _columnIndexOfReminder1Type: Int =
                getColumnIndexOrThrow(_stmt, "reminder_1_type")
            val _columnIndexOfReminder2Type: Int =
                getColumnIndexOrThrow(_stmt, "reminder_2_type")
            val _columnIndexOfReminder3Type: Int =
                getColumnIndexOrThrow(_stmt, "reminder_3_type")
            val _columnIndexOfRepeatInterval: Int =
                getColumnIndexOrThrow(_stmt, "repeat_interval")
            val _columnIndexOfRepeatRule: Int =
                getColumnIndexOrThrow(_stmt, "repeat_rule")
            val _columnIndexOfRepeatLimit: Int =
                getColumnIndexOrThrow(_stmt, "repeat_limit")
            val _columnIndexOfRepetitionExceptions: Int =
                getColumnIndexOrThrow(_stmt, "repetition_exceptions")
            val _columnIndexOfAttendees: Int =
                getColumnIndexOrThrow(_stmt, "attendees")
            val _columnIndexOfImportId: Int =
                getColumnIndexOrThrow(_stmt, "import_id")
            val _columnIndexOfTimeZone: Int =
                getColumnIndexOrThrow(_stmt, "time_zone")
            val _columnIndexOfFlags: Int =
                getColumnIndexOrThrow(_stmt, "flags")
            val _columnIndexOfEventType: Int =
                getColumnIndexOrThrow(_stmt, "event_type")
            val _columnIndexOfParentId: Int =
                getColumnIndexOrThrow(_stmt, "parent_id")
            val _columnIndexOfLastUpdated: Int =
                getColumnIndexOrThrow(_stmt, "last_updated")
            val _columnIndexOfSource: Int =
                getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfAvailability: Int =
                getColumnIndexOrThrow(_stmt, "availability")
            val _columnIndexOfColor: Int =
                getColumnIndexOrThrow(_stmt, "color")
            val _columnIndexOfType: Int =
                getColumnIndexOrThrow(_stmt, "type")
            // Stays null when step finds no row; otherwise it is built from the first row only.
            val _result: Events?
            if (_stmt.step()) {
                // id is the only column checked for NULL, which matches the nullable Long that
                // Events takes first; every other column is read directly as a non-null value.
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpStartTS: Long
                _tmpStartTS = _stmt.getLong(_columnIndexOfStartTS)
                val _tmpEndTS: Long
                _tmpEndTS = _stmt.getLong(_columnIndexOfEndTS)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpLocation: String
                _tmpLocation = _stmt.getText(_columnIndexOfLocation)
                val _tmpDescription: String
                _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                val _tmpReminder1Minutes: Int
                // getLong followed by toInt keeps only the low 32 bits. A stored 90 stays 90, but
                // 4294967386 (2^32 + 90) would also become 90.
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
                // repeat_limit is kept as a full Long, unlike repeat_interval and repeat_rule just
                // above, which are narrowed to Int.
                val _tmpRepeatLimit: Long
                _tmpRepeatLimit = _stmt.getLong(_columnIndexOfRepeatLimit)
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfRepetitionExceptions)
                // Both list columns pass through the same converters instance taken from the dao,
                // so both must be stored in the text form toStringList reads.
                val _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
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
                // Arguments are positional and must follow the order of the Events constructor.
                // Several neighbours share a type: the three reminder minutes, the three reminder
                // types, and the longs event_type, parent_id and last_updated. A swap among them
                // would compile and silently mix values.
                _result = Events(_tmpId,_tmpStartTS,_tmpEndTS,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,_tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
            } else {
                _result = null
            }
            // The return sits inside try, so finally still closes the statement before the value
            // leaves the method.
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Finds the earliest event from source 'countries-holiday' that starts strictly after longArg
     * and whose first reminder is not -1, and returns it or null. Example: given qualifying
     * holidays at start_ts 1000, 1500 and 2000 and longArg 1000, the 1000 row fails start_ts > ?,
     * so 1500 is returned; with longArg 2000 nothing qualifies and the result is null. Reached
     * from mode 5.
     */
    private fun queryNextHoliday(_connection: SQLiteConnection): Any? {
        val dao: EventsDao_Impl = objArg as EventsDao_Impl
        // ORDER BY start_ts ASC with LIMIT 1 leaves at most one row: the smallest start_ts among
        // the matches. If two holidays share that start, the SQL does not specify which of them
        // comes first.
        val _sql: String =
            "SELECT * FROM EtCalendarEvents WHERE source = ? AND start_ts > ? AND reminder_1_minutes != ? ORDER BY start_ts ASC LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // _argIndex is advanced by hand, so each bind must keep the order of the ? marks: 1
            // the source text, 2 the time, 3 the excluded reminder value.
            var _argIndex = 1
            _stmt.bindText(_argIndex, "countries-holiday")
            _argIndex = 2
            // longArg is bound as the lower bound of start_ts. Because the comparison is strict, a
            // holiday starting exactly at longArg is not returned.
            _stmt.bindLong(_argIndex, longArg)
            _argIndex = 3
            // -1 is bound as a long so it compares numerically with reminder_1_minutes. Rows whose
            // first reminder is -1 are skipped, and by SQL comparison rules so are rows where that
            // column is NULL.
            _stmt.bindLong(_argIndex, (-1).toLong())
            // Resolved after binding and before stepping. Binding changes which rows match, not
            // which columns the statement returns, so the indices are the same either way.
            val _columnIndexOfId: Int =
                getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfStartTS: Int =
                getColumnIndexOrThrow(_stmt, "start_ts")
            val _columnIndexOfEndTS: Int =
                getColumnIndexOrThrow(_stmt, "end_ts")
            val _columnIndexOfTitle: Int =
                getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfLocation: Int =
                getColumnIndexOrThrow(_stmt, "location")
            val _columnIndexOfDescription: Int =
                getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfReminder1Minutes: Int =
                getColumnIndexOrThrow(_stmt, "reminder_1_minutes")
            val _columnIndexOfReminder2Minutes: Int =
                getColumnIndexOrThrow(_stmt, "reminder_2_minutes")
            val _columnIndexOfReminder3Minutes: Int =
                getColumnIndexOrThrow(_stmt, "reminder_3_minutes")
            val _columnIndexOfReminder1Type: Int =
                getColumnIndexOrThrow(_stmt, "reminder_1_type")
            val _columnIndexOfReminder2Type: Int =
                getColumnIndexOrThrow(_stmt, "reminder_2_type")
            val _columnIndexOfReminder3Type: Int =
                getColumnIndexOrThrow(_stmt, "reminder_3_type")
            val _columnIndexOfRepeatInterval: Int =
                getColumnIndexOrThrow(_stmt, "repeat_interval")
            val _columnIndexOfRepeatRule: Int =
                getColumnIndexOrThrow(_stmt, "repeat_rule")
            val _columnIndexOfRepeatLimit: Int =
                getColumnIndexOrThrow(_stmt, "repeat_limit")
            val _columnIndexOfRepetitionExceptions: Int =
                getColumnIndexOrThrow(_stmt, "repetition_exceptions")
            val _columnIndexOfAttendees: Int =
                getColumnIndexOrThrow(_stmt, "attendees")
            val _columnIndexOfImportId: Int =
                getColumnIndexOrThrow(_stmt, "import_id")
            val _columnIndexOfTimeZone: Int =
                getColumnIndexOrThrow(_stmt, "time_zone")
            val _columnIndexOfFlags: Int =
                getColumnIndexOrThrow(_stmt, "flags")
            val _columnIndexOfEventType: Int =
                getColumnIndexOrThrow(_stmt, "event_type")
            val _columnIndexOfParentId: Int =
                getColumnIndexOrThrow(_stmt, "parent_id")
            val _columnIndexOfLastUpdated: Int =
                getColumnIndexOrThrow(_stmt, "last_updated")
            val _columnIndexOfSource: Int =
                getColumnIndexOrThrow(_stmt, "source")
            val _columnIndexOfAvailability: Int =
                getColumnIndexOrThrow(_stmt, "availability")
            val _columnIndexOfColor: Int =
                getColumnIndexOrThrow(_stmt, "color")
            val _columnIndexOfType: Int =
                getColumnIndexOrThrow(_stmt, "type")
            val _result: Events?
            if (_stmt.step()) {
                // Only the single row that LIMIT 1 allows is read here, and id is again the only
                // column allowed to be NULL.
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpStartTS: Long
                _tmpStartTS = _stmt.getLong(_columnIndexOfStartTS)
                val _tmpEndTS: Long
                _tmpEndTS = _stmt.getLong(_columnIndexOfEndTS)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpLocation: String
                _tmpLocation = _stmt.getText(_columnIndexOfLocation)
                val _tmpDescription: String
                _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                val _tmpReminder1Minutes: Int
                // Reminder minutes are narrowed to Int, so the -1 excluded by the query would
                // arrive here as -1 if the filter were removed.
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
                // Decoding runs through the dao's converters. An exception thrown by toStringList
                // leaves through the finally block, which still closes the statement.
                val _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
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
                // The same 27 values in the same order as in the other readers. Events is built
                // only when step returned a row.
                _result = Events(_tmpId,_tmpStartTS,_tmpEndTS,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,_tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
            } else {
                _result = null
            }
            // null here means no holiday after longArg has a first reminder other than -1.
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Dispatches on mode. Branches 0 to 3 carry their statement inline, 4 and 5 delegate to the
     * private readers, and every other value runs the update. The declared return type is Any?, so
     * the concrete type follows the branch: Events or null for 0, 4 and 5; a list, possibly empty,
     * for 1, 2 and 3; Unit for the update.
     */
    override fun invoke(_connection: SQLiteConnection): Any? {
        when(mode) {
            // single event by id
            0 -> {
                // Unlike mode 4, this read puts no condition on type, so it returns the event with
                // id longArg whatever its type is.
                val dao: EventsDao_Impl = objArg as EventsDao_Impl
                val _sql: String = "SELECT * FROM EtCalendarEvents WHERE id = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // Declared var like the other branches, but with one placeholder it is used
                    // once, at index 1.
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, longArg)
                    // Each index is resolved once per invocation, before the single step, so the
                    // name lookups are not repeated per row.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfStartTS: Int = getColumnIndexOrThrow(_stmt, "start_ts")
                    val _columnIndexOfEndTS: Int = getColumnIndexOrThrow(_stmt, "end_ts")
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
                    // null when no row has this id. If several rows matched, only the first one
                    // step yields would be mapped.
                    val _result: Events?
                    if (_stmt.step()) {
                        val _tmpId: Long?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            // getLong is reached only after isNull said the column holds a value,
                            // so a NULL id becomes a Kotlin null rather than a number.
                            _tmpId = _stmt.getLong(_columnIndexOfId)
                        }
                        val _tmpStartTS: Long
                        _tmpStartTS = _stmt.getLong(_columnIndexOfStartTS)
                        val _tmpEndTS: Long
                        _tmpEndTS = _stmt.getLong(_columnIndexOfEndTS)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpLocation: String
                        _tmpLocation = _stmt.getText(_columnIndexOfLocation)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpReminder1Minutes: Int
                        // The reminder and type columns are narrowed to Int for Events, so a value
                        // past the Int range wraps. For example, 2147483648 becomes -2147483648.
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
                        // The stored text of repetition_exceptions is turned into a list here.
                        // This is the same column the update branch writes without conversion.
                        val _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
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
                        // Built only when step found a row. Its argument order is the one shared
                        // with every other reader in this class.
                        _result = Events(_tmpId,_tmpStartTS,_tmpEndTS,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,_tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
                    } else {
                        _result = null
                    }
                    // Returned from inside try, so the statement is closed before the caller
                    // receives the Events or null.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // repeating events that start at or before the given time
            1 -> {
                // Returns every event that repeats (repeat_interval not 0) and whose start is at
                // or before longArg. Example with longArg 5000: a repeating event starting at 5000
                // is included by <=, one starting at 5001 is not, and a one-off event at 100 is
                // not, because its repeat_interval is 0.
                val dao: EventsDao_Impl = objArg as EventsDao_Impl
                // repeat_interval != 0 is written into the SQL, so only the time needs a bind. A
                // row with NULL repeat_interval fails the != test and is left out.
                val _sql: String = "SELECT * FROM EtCalendarEvents WHERE start_ts <= ? AND repeat_interval != 0"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, longArg)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfStartTS: Int = getColumnIndexOrThrow(_stmt, "start_ts")
                    val _columnIndexOfEndTS: Int = getColumnIndexOrThrow(_stmt, "end_ts")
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
                    // Starts empty and is returned empty, never null, when no row matches.
                    val _result: MutableList<Events> = mutableListOf<Events>()
                    // step advances one row per call and returns false after the last row, which
                    // ends the loop. Rows are added in the order SQLite yields them, because this
                    // SQL has no ORDER BY.
                    while (_stmt.step()) {
                        val _item: Events
                        // A fresh set of locals is declared for every row, so no value can carry
                        // over from the previous row.
                        val _tmpId: Long?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId)
                        }
                        val _tmpStartTS: Long
                        _tmpStartTS = _stmt.getLong(_columnIndexOfStartTS)
                        val _tmpEndTS: Long
                        _tmpEndTS = _stmt.getLong(_columnIndexOfEndTS)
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
                        // Decoded for every row in the loop, so a large result runs toStringList
                        // twice per event.
                        val _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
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
                        // Each row becomes its own Events before it is added, so the list holds
                        // one element per matched row.
                        _item = Events(_tmpId,_tmpStartTS,_tmpEndTS,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,_tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
                        _result.add(_item)
                    }
                    // The list is returned as MutableList<Events>, but invoke's caller sees only
                    // Any? and must cast it.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // events with a reminder that are upcoming or repeating, holidays excluded
            2 -> {
                // Gathers events that have a first reminder set, that either start after longArg
                // or repeat, and whose source is not 'countries-holiday'. Example with longArg
                // 1000: a one-off at 1200 is kept, a one-off at 900 is dropped, a repeating event
                // at 900 is kept, and any event with start_ts 0 is dropped even if it repeats.
                val dao: EventsDao_Impl = objArg as EventsDao_Impl
                // Here -1 is a literal in the SQL, while the source is bound. The parentheses keep
                // the OR inside the surrounding ANDs: without them, every repeating row would pass
                // regardless of the reminder check. A row whose source is NULL also fails source
                // != ?, by SQL comparison rules.
                val _sql: String = "SELECT * FROM EtCalendarEvents WHERE reminder_1_minutes != -1 AND (start_ts > ? OR repeat_interval != 0) AND start_ts != 0 AND source != ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // The time fills the first placeholder, inside the parenthesised start_ts > ?
                    // test.
                    _stmt.bindLong(_argIndex, longArg)
                    _argIndex = 2
                    // The same source text that modes 3 and 5 select on, used here to exclude
                    // those rows instead.
                    _stmt.bindText(_argIndex, "countries-holiday")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfStartTS: Int = getColumnIndexOrThrow(_stmt, "start_ts")
                    val _columnIndexOfEndTS: Int = getColumnIndexOrThrow(_stmt, "end_ts")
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
                    // Empty, not null, when nothing qualifies.
                    val _result: MutableList<Events> = mutableListOf<Events>()
                    // No ORDER BY, so the list order is whatever order SQLite returns.
                    while (_stmt.step()) {
                        val _item: Events
                        val _tmpId: Long?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId)
                        }
                        val _tmpStartTS: Long
                        _tmpStartTS = _stmt.getLong(_columnIndexOfStartTS)
                        val _tmpEndTS: Long
                        _tmpEndTS = _stmt.getLong(_columnIndexOfEndTS)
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
                        // The repetition exceptions are decoded for every row, whether the row
                        // matched by start time or by repeating.
                        val _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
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
                        // Repeating rows arrive with their stored start_ts, which may be before
                        // longArg; this code does not expand them into later occurrences.
                        _item = Events(_tmpId,_tmpStartTS,_tmpEndTS,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,_tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
                        _result.add(_item)
                    }
                    // The statement is closed in finally after this return, as in the other
                    // branches.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // holidays with a reminder that start at the given time
            3 -> {
                // Returns every event from source 'countries-holiday' whose start_ts equals
                // longArg exactly and whose first reminder is not -1. Because the test is
                // equality, a holiday at 1000 matches longArg 1000 but not 999 or 1001. The result
                // is a list because several holidays can share the same start.
                val dao: EventsDao_Impl = objArg as EventsDao_Impl
                // Unlike mode 2, the -1 here is a bound parameter instead of a literal; both forms
                // compare the same way against reminder_1_minutes.
                val _sql: String = "SELECT * FROM EtCalendarEvents WHERE source = ? AND start_ts = ? AND reminder_1_minutes != ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // The source text fills placeholder 1, the time fills 2 and -1 fills 3. The
                    // binds must stay in this order to match the ? marks.
                    _stmt.bindText(_argIndex, "countries-holiday")
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, longArg)
                    _argIndex = 3
                    // Any row whose first reminder is -1 or NULL is excluded.
                    _stmt.bindLong(_argIndex, (-1).toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfStartTS: Int = getColumnIndexOrThrow(_stmt, "start_ts")
                    val _columnIndexOfEndTS: Int = getColumnIndexOrThrow(_stmt, "end_ts")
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
                    // Empty when no holiday starts exactly at longArg.
                    val _result: MutableList<Events> = mutableListOf<Events>()
                    // Every matching holiday is read; there is no LIMIT, unlike the next-holiday
                    // read in mode 5.
                    while (_stmt.step()) {
                        val _item: Events
                        val _tmpId: Long?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId)
                        }
                        val _tmpStartTS: Long
                        _tmpStartTS = _stmt.getLong(_columnIndexOfStartTS)
                        val _tmpEndTS: Long
                        _tmpEndTS = _stmt.getLong(_columnIndexOfEndTS)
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
                        // The repetition_exceptions text is decoded into a list through the dao's
                        // converters.
                        val _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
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
                        // The source read back here is always the bound holiday source, because
                        // the WHERE clause demands it.
                        _item = Events(_tmpId,_tmpStartTS,_tmpEndTS,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,_tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
                        _result.add(_item)
                    }
                    // Returned inside try, so finally still closes the statement afterwards.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // event by id with type 0
            4 -> { return queryEventById(_connection) }
            // next holiday with a reminder after the given time
            5 -> { return queryNextHoliday(_connection) }
            // stores the repetition exceptions of an event
            else -> {
                // The cast succeeds only for instances from the second constructor, the only place
                // objArg is set to a String.
                val json: String = objArg as String
                // Only repetition_exceptions is written; the other columns of the row are left as
                // they are. If no row has id longArg, the statement changes nothing and raises no
                // error.
                val _sql: String = "UPDATE EtCalendarEvents SET repetition_exceptions = ? WHERE id = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // Written as passed, without the converters the reads use. json must already
                    // be in the form Converters.toStringList reads back, or later reads of this
                    // row fail or misparse.
                    _stmt.bindText(_argIndex, json)
                    _argIndex = 2
                    // longArg is the id of the event to change, and it fills the second
                    // placeholder after the text.
                    _stmt.bindLong(_argIndex, longArg)
                    // One step runs the UPDATE to completion. Its boolean result is ignored, and
                    // the number of changed rows is not checked.
                    _stmt.step()
                } finally {
                    // Closed even if binding or the step throws, so the prepared statement is
                    // never left open on the connection.
                    _stmt.close()
                }
                // Unit is returned so the branch satisfies Any?. A caller of this mode gets no row
                // count or row back.
                return Unit
            }
        }
    }

}
