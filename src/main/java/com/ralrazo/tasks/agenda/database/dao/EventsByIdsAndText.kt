/*
 * Runs one prepared query on a connection and turns each result row into an Events object. Being a
 * Function1, the whole read can be passed around as a single value. invoke binds the start
 * timestamp, every event id and the search text, then finds each column position by name and steps
 * through the rows. The statement is closed in a finally block whether the read returns or throws,
 * and the dao supplies the converters for the two list-valued columns.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ralrazo.tasks.agenda.database.entity.Events

/**
 * argCount must equal the number of placeholders set aside for eventIds, because the text
 * parameters are placed after that count, not after the ids actually bound.
 */
class EventsByIdsAndText(
    val sql: String,
    val startTs: Long,
    val eventIds: ArrayList<Long>,
    val argCount: Int,
    val searchText: String,
    val dao: EventsDao_Impl
) : Function1<SQLiteConnection, List<Events>> {
  /**
   * Parameter positions start at 1: startTs takes 1, the ids take 2 through 1 + eventIds.size, and
   * the search text takes the next three. For eventIds [7, 9] with argCount 2, position 1 is
   * startTs, 2 is 7, 3 is 9, and 4, 5 and 6 are searchText. With an empty list and argCount 0, the
   * text goes to 2, 3 and 4.
   */
  public override operator fun invoke(_connection: SQLiteConnection): List<Events> {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    var _argIndex: Int = 1
    try {
      _stmt.bindLong(_argIndex, startTs)
      _argIndex = 2
      for (_item: Long in eventIds) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      // The search text fills the three parameters after the id list
      _argIndex = 2 + argCount
      _stmt.bindText(_argIndex, searchText)
      _argIndex++
      _stmt.bindText(_argIndex, searchText)
      _argIndex++
      _stmt.bindText(_argIndex, searchText)
      // Column positions are looked up once, before any row is read, and every row reuses them;
      // getColumnIndexOrThrow throws if a name is missing from the result, and the finally block
      // still closes the statement.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "start_ts")
      val _columnIndexOfEndTs: Int = getColumnIndexOrThrow(_stmt, "end_ts")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfReminderMinutes: Int = getColumnIndexOrThrow(_stmt,
          "reminder_1_minutes")
      val _columnIndexOfReminderMinutes2: Int = getColumnIndexOrThrow(_stmt,
          "reminder_2_minutes")
      val _columnIndexOfReminderMinutes3: Int = getColumnIndexOrThrow(_stmt,
          "reminder_3_minutes")
      val _columnIndexOfReminderType: Int = getColumnIndexOrThrow(_stmt, "reminder_1_type")
      val _columnIndexOfReminderType2: Int = getColumnIndexOrThrow(_stmt, "reminder_2_type")
      val _columnIndexOfReminderType3: Int = getColumnIndexOrThrow(_stmt, "reminder_3_type")
      val _columnIndexOfRepeatInterval: Int = getColumnIndexOrThrow(_stmt, "repeat_interval")
      val _columnIndexOfRepeatRule: Int = getColumnIndexOrThrow(_stmt, "repeat_rule")
      val _columnIndexOfRepeatLimit: Int = getColumnIndexOrThrow(_stmt, "repeat_limit")
      val _columnIndexOfRepetitionExceptions: Int = getColumnIndexOrThrow(_stmt,
          "repetition_exceptions")
      val _columnIndexOfAttendees: Int = getColumnIndexOrThrow(_stmt, "attendees")
      val _columnIndexOfImportId: Int = getColumnIndexOrThrow(_stmt, "import_id")
      val _columnIndexOfTimezone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
      val _columnIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
      val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parent_id")
      val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "last_updated")
      val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
      val _columnIndexOfAvailability: Int = getColumnIndexOrThrow(_stmt, "availability")
      val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      // If the query matches nothing, the list stays empty and is returned as is, never null.
      val _result: MutableList<Events> = mutableListOf<Events>()
      // Each step call moves to the next row and returns false when none are left, so rows are
      // added in the order the query yields them.
      while (_stmt.step()) {
        val _item_1: Events
        // id is the only column checked for SQL NULL and kept as null; every other column is read
        // directly.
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
        val _tmpReminderMinutes: Int
        // toInt keeps only the low 32 bits of the stored 64-bit value, so a number outside the Int
        // range wraps around instead of failing.
        _tmpReminderMinutes = _stmt.getLong(_columnIndexOfReminderMinutes).toInt()
        val _tmpReminderMinutes2: Int
        _tmpReminderMinutes2 = _stmt.getLong(_columnIndexOfReminderMinutes2).toInt()
        val _tmpReminderMinutes3: Int
        _tmpReminderMinutes3 = _stmt.getLong(_columnIndexOfReminderMinutes3).toInt()
        val _tmpReminderType: Int
        _tmpReminderType = _stmt.getLong(_columnIndexOfReminderType).toInt()
        val _tmpReminderType2: Int
        _tmpReminderType2 = _stmt.getLong(_columnIndexOfReminderType2).toInt()
        val _tmpReminderType3: Int
        _tmpReminderType3 = _stmt.getLong(_columnIndexOfReminderType3).toInt()
        val _tmpRepeatInterval: Int
        _tmpRepeatInterval = _stmt.getLong(_columnIndexOfRepeatInterval).toInt()
        val _tmpRepeatRule: Int
        _tmpRepeatRule = _stmt.getLong(_columnIndexOfRepeatRule).toInt()
        val _tmpRepeatLimit: Long
        _tmpRepeatLimit = _stmt.getLong(_columnIndexOfRepeatLimit)
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfRepetitionExceptions)
        // Both list columns are read as text and passed through dao.converters.toStringList before
        // they reach the entity.
        val _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfAttendees)
        val _tmpAttendees = dao.converters.toStringList(_tmp_1)
        val _tmpImportId: String
        _tmpImportId = _stmt.getText(_columnIndexOfImportId)
        val _tmpTimezone: String
        _tmpTimezone = _stmt.getText(_columnIndexOfTimezone)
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
        // The arguments are positional and follow the constructor's parameter order, so reordering
        // either one would silently swap values of the same type.
        _item_1 =
            Events(_tmpId,_tmpStartTs,_tmpEndTs,_tmpTitle,_tmpLocation,_tmpDescription,_tmpReminderMinutes,_tmpReminderMinutes2,_tmpReminderMinutes3,_tmpReminderType,_tmpReminderType2,_tmpReminderType3,_tmpRepeatInterval,_tmpRepeatRule,_tmpRepeatLimit,_tmpRepetitionExceptions,_tmpAttendees,_tmpImportId,_tmpTimezone,_tmpFlags,_tmpEventType,_tmpParentId,_tmpLastUpdated,_tmpSource,_tmpAvailability,_tmpColor,_tmpType)
        _result.add(_item_1)
      }
      return _result
    } finally {
      // Runs on a normal return and on any exception, so the prepared statement is released in
      // both cases.
      _stmt.close()
    }
  }
}
