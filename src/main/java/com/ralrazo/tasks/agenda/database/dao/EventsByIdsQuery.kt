/*
 * Runs a caller-supplied SQL statement on a SQLite connection and turns every result row into an
 * Events object. The instance is itself a function from connection to list, so a caller hands it a
 * connection through invoke. The constructor only captures the SQL text, a timestamp, a list of
 * ids and the DAO whose converters decode the two list-valued text columns. Inside invoke the
 * steps run in a fixed order: bind parameters, resolve column positions by name, step through the
 * rows building entities, then close the statement in a finally block before returning.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ralrazo.tasks.agenda.database.entity.Events

/**
 * Holds nothing but its constructor values, so one instance can be invoked again on another
 * connection; it prepares its SQL afresh on each call.
 */
internal class EventsByIdsQuery(
  private val sql: String,
  private val startTs: Long,
  private val ids: ArrayList<Long>,
  private val dao: EventsDao_Impl,
) : (SQLiteConnection) -> List<Events> {
  /**
   * Returns an empty list when the statement yields no rows. If a column is missing or a read
   * throws, the exception leaves after the statement is closed and no partial list is returned.
   */
  override fun invoke(connection: SQLiteConnection): List<Events> {
    val _stmt: SQLiteStatement = connection.prepare(sql)
    val _result: MutableList<Events> = mutableListOf()
    try {
      // Parameters are 1-based. Position 1 always gets startTs and the ids follow from position 2,
      // so the SQL must put its timestamp placeholder first and have one more placeholder per id;
      // with ids [7, 9] the bindings are 1→startTs, 2→7, 3→9.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, startTs)
      _argIndex = 2
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      // Column positions are looked up by name once, before the row loop, and each row then reads
      // by index; getColumnIndexOrThrow throws if the result lacks any of these names.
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
      while (_stmt.step()) {
        // Only id is checked for NULL and kept as a nullable Long; every other column is read as a
        // non-null value.
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpStartTs: Long = _stmt.getLong(_columnIndexOfStartTs)
        val _tmpEndTs: Long = _stmt.getLong(_columnIndexOfEndTs)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpLocation: String
        _tmpLocation = _stmt.getText(_columnIndexOfLocation)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpReminder1Minutes: Int
        // Columns held as Int on the entity are read as 64-bit values and narrowed with toInt(),
        // which keeps only the low 32 bits, so a stored 4294967297 becomes 1.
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
        // The stored text of repetition exceptions, and below that of attendees, becomes a string
        // list through the DAO's converters object.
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
        // Arguments are positional, so their order must match the Events constructor, not the
        // column order of the query.
        _result.add(Events(_tmpId, _tmpStartTs, _tmpEndTs, _tmpTitle, _tmpLocation, _tmpDescription, _tmpReminder1Minutes, _tmpReminder2Minutes, _tmpReminder3Minutes, _tmpReminder1Type, _tmpReminder2Type, _tmpReminder3Type, _tmpRepeatInterval, _tmpRepeatRule, _tmpRepeatLimit, _tmpRepetitionExceptions, _tmpAttendees, _tmpImportId, _tmpTimeZone, _tmpFlags, _tmpEventType, _tmpParentId, _tmpLastUpdated, _tmpSource, _tmpAvailability, _tmpColor, _tmpType))
      }
    } finally {
      // Closing in finally releases the statement whether the loop finishes or a bind, lookup or
      // read throws.
      _stmt.close()
    }
    return _result
  }
}
