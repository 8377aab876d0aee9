/*
 * Runs a SELECT over the event columns whose SQL text is supplied at construction rather than
 * fixed here, and maps every result row to Events. invoke binds two long values, then a
 * variable-length run of long ids, then the same text three times. After that it resolves columns
 * by name and collects the rows into a list. The statement is closed in a finally block whether
 * mapping succeeds or throws. The dao is used only for its converters, which decode the two list
 * columns.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ralrazo.tasks.agenda.database.entity.Events

// Runs the given query: binds the two long arguments to slots 1 and 2, the ids
// from slot 3 on, then the search text into the three slots that follow
// (idx3 + 3, idx3 + 4, idx3 + 5), and maps every row to Events.

class EventRangeQuery(val _sql: String, val arg1: Long, val arg2: Long, val listArg3: ArrayList<Long>, val idx3: Int, val typedArg4: String, val dao: EventsDao_Impl) : (Any?) -> Any? {
    /**
     * The result is an ArrayList<Events> typed as Any?. It is empty, never null, when nothing
     * matches.
     */
    override fun invoke(p1: Any?): Any? {
        val _connection = p1 as SQLiteConnection
        // _sql must return every column name looked up below, or getColumnIndexOrThrow throws
        // before any row is read.
        val _stmt = _connection.prepare(_sql)
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, arg1)
            _argIndex = 2
            _stmt.bindLong(_argIndex, arg2)
            // Ids fill slots 3 through 2 + listArg3.size, in list order; an empty list binds
            // nothing here.
            _argIndex = 3
            for (_item in listArg3) {
                _stmt.bindLong(_argIndex, _item)
                _argIndex++
            }
            // The text slots are counted from idx3, not from where the loop stopped, so they
            // follow the ids directly only when idx3 equals listArg3.size. For example, listArg3 =
            // [7, 9] with idx3 = 2 puts the longs at 1 and 2, the ids at 3 and 4 and the text at
            // 5, 6 and 7. An empty list with idx3 = 0 puts the text at 3, 4 and 5.
            _argIndex = idx3 + 3
            // The same string is bound to three separate placeholders, because each positional ?
            // in the SQL is its own parameter and must be filled individually.
            _stmt.bindText(_argIndex, typedArg4)
            _argIndex = idx3 + 4
            _stmt.bindText(_argIndex, typedArg4)
            _argIndex = idx3 + 5
            _stmt.bindText(_argIndex, typedArg4)
            // Indexes are resolved once by name and reused for every row, so the column order of
            // the SELECT does not matter.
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
            val _collectionResult = ArrayList<Events>()
            // Rows are added in the order SQLite returns them, which is whatever ordering _sql
            // specifies.
            while (_stmt.step()) {
                val _item_1: Events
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
                // toInt() keeps only the low 32 bits, as in EventLookupQuery: 4294967297 becomes
                // 1.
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
                // This class applies no type filter of its own, so the value read here depends on
                // what _sql selects.
                _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                // The positional 27-argument construction matches the order used in
                // EventLookupQuery, so a change to Events must be mirrored in both files.
                _item_1 = Events(_tmpId,_tmpStartTs,_tmpEndTs,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminder1Minutes,_tmpReminder2Minutes,_tmpReminder3Minutes,_tmpReminder1Type,_tmpReminder2Type,_tmpReminder3Type,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimeZone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
                _collectionResult.add(_item_1)
            }
            // The list is returned inside try, so the statement is closed before the caller gets
            // it.
            return _collectionResult
        } finally {
            _stmt.close()
        }
    }
}
