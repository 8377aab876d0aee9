/*
 * Loads Events rows from the EtCalendarEvents table using one of two fixed queries, each taking
 * two Long parameters, chosen by queryKind when the object is invoked with a SQLite connection.
 * Kind 0 selects repeating rows (repeat_interval not 0) with a given id that start at or before a
 * timestamp. Any other kind selects non-repeating rows whose start and end satisfy two bounds.
 * Both branches bind the two values, resolve column indexes by name, read each row into an Events
 * object, decode the list-valued columns through the DAO's converters, and close the statement in
 * a finally block. The meaning of primaryLong and secondaryLong depends on queryKind.
 */
package com.ralrazo.tasks.agenda.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ralrazo.tasks.agenda.database.entity.Events

/**
 * Captures only immutable constructor values, so invoke can be called more than once and prepares
 * a fresh statement each time.
 */
internal class EventsQuery(
  private val primaryLong: Long,
  private val secondaryLong: Long,
  private val dao: EventsDao_Impl,
  private val queryKind: Int,
) : (SQLiteConnection) -> List<Events> {
  /**
   * Only the exact value 0 picks the first query; 1, -1 or any other Int falls to the else branch,
   * so a new kind needs its own when arm placed before else.
   */
  override fun invoke(connection: SQLiteConnection): List<Events> = when (queryKind) {
    // For kind 0, primaryLong is the row id and secondaryLong the upper bound on start_ts. With
    // primaryLong 42 and secondaryLong 1000, a row with id 42, start_ts 900 and repeat_interval 7
    // is returned; the same row with start_ts 1100 or repeat_interval 0 is not.
    0 -> 
      connection.prepare("SELECT * FROM EtCalendarEvents WHERE id = ? AND start_ts <= ? AND repeat_interval != 0").let { stmt ->
        buildList {
          // The try sits inside buildList so the statement is closed even when a read throws; rows
          // already added are then lost and the exception reaches the caller.
          try {
            // Bind positions follow the placeholder order in the SQL text: 1 is the id, 2 the
            // start_ts bound.
            stmt.bindLong(1, primaryLong)
            stmt.bindLong(2, secondaryLong)
            // SELECT * leaves column positions to the table definition, so each index is resolved
            // by name; a renamed or dropped column makes getColumnIndexOrThrow throw before any
            // row is read.
            val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
            val _columnIndexOfStartTs = getColumnIndexOrThrow(stmt, "start_ts")
            val _columnIndexOfEndTs = getColumnIndexOrThrow(stmt, "end_ts")
            val _columnIndexOfTitle = getColumnIndexOrThrow(stmt, "title")
            val _columnIndexOfLocation = getColumnIndexOrThrow(stmt, "location")
            val _columnIndexOfDescription = getColumnIndexOrThrow(stmt, "description")
            val _columnIndexOfReminder1Minutes = getColumnIndexOrThrow(stmt, "reminder_1_minutes")
            val _columnIndexOfReminder2Minutes = getColumnIndexOrThrow(stmt, "reminder_2_minutes")
            val _columnIndexOfReminder3Minutes = getColumnIndexOrThrow(stmt, "reminder_3_minutes")
            val _columnIndexOfReminder1Type = getColumnIndexOrThrow(stmt, "reminder_1_type")
            val _columnIndexOfReminder2Type = getColumnIndexOrThrow(stmt, "reminder_2_type")
            val _columnIndexOfReminder3Type = getColumnIndexOrThrow(stmt, "reminder_3_type")
            val _columnIndexOfRepeatInterval = getColumnIndexOrThrow(stmt, "repeat_interval")
            val _columnIndexOfRepeatRule = getColumnIndexOrThrow(stmt, "repeat_rule")
            val _columnIndexOfRepeatLimit = getColumnIndexOrThrow(stmt, "repeat_limit")
            val _columnIndexOfRepetitionExceptions = getColumnIndexOrThrow(stmt, "repetition_exceptions")
            val _columnIndexOfAttendees = getColumnIndexOrThrow(stmt, "attendees")
            val _columnIndexOfImportId = getColumnIndexOrThrow(stmt, "import_id")
            val _columnIndexOfTimeZone = getColumnIndexOrThrow(stmt, "time_zone")
            val _columnIndexOfFlags = getColumnIndexOrThrow(stmt, "flags")
            val _columnIndexOfEventType = getColumnIndexOrThrow(stmt, "event_type")
            val _columnIndexOfParentId = getColumnIndexOrThrow(stmt, "parent_id")
            val _columnIndexOfLastUpdated = getColumnIndexOrThrow(stmt, "last_updated")
            val _columnIndexOfSource = getColumnIndexOrThrow(stmt, "source")
            val _columnIndexOfAvailability = getColumnIndexOrThrow(stmt, "availability")
            val _columnIndexOfColor = getColumnIndexOrThrow(stmt, "color")
            val _columnIndexOfType = getColumnIndexOrThrow(stmt, "type")
            // Each step() moves to the next matching row; a query that matches nothing skips the
            // loop and yields an empty list.
            while (stmt.step()) {
              // id is the only field read with a NULL check; a NULL id gives an Events with a null
              // id rather than an error.
              val _tmpId: Long?
              if (stmt.isNull(_columnIndexOfId)) {
                _tmpId = null
              } else {
                _tmpId = stmt.getLong(_columnIndexOfId)
              }
              val _tmpStartTs: Long
              _tmpStartTs = stmt.getLong(_columnIndexOfStartTs)
              val _tmpEndTs: Long
              _tmpEndTs = stmt.getLong(_columnIndexOfEndTs)
              val _tmpTitle: String
              _tmpTitle = stmt.getText(_columnIndexOfTitle)
              val _tmpLocation: String
              _tmpLocation = stmt.getText(_columnIndexOfLocation)
              val _tmpDescription: String
              _tmpDescription = stmt.getText(_columnIndexOfDescription)
              val _tmpReminder1Minutes: Int
              // Reminder, repeat, flag, availability, color and type values are read as Long and
              // narrowed with toInt(), keeping only the low 32 bits.
              _tmpReminder1Minutes = stmt.getLong(_columnIndexOfReminder1Minutes).toInt()
              val _tmpReminder2Minutes: Int
              _tmpReminder2Minutes = stmt.getLong(_columnIndexOfReminder2Minutes).toInt()
              val _tmpReminder3Minutes: Int
              _tmpReminder3Minutes = stmt.getLong(_columnIndexOfReminder3Minutes).toInt()
              val _tmpReminder1Type: Int
              _tmpReminder1Type = stmt.getLong(_columnIndexOfReminder1Type).toInt()
              val _tmpReminder2Type: Int
              _tmpReminder2Type = stmt.getLong(_columnIndexOfReminder2Type).toInt()
              val _tmpReminder3Type: Int
              _tmpReminder3Type = stmt.getLong(_columnIndexOfReminder3Type).toInt()
              val _tmpRepeatInterval: Int
              _tmpRepeatInterval = stmt.getLong(_columnIndexOfRepeatInterval).toInt()
              val _tmpRepeatRule: Int
              _tmpRepeatRule = stmt.getLong(_columnIndexOfRepeatRule).toInt()
              val _tmpRepeatLimit: Long
              _tmpRepeatLimit = stmt.getLong(_columnIndexOfRepeatLimit)
              val _tmp: String
              _tmp = stmt.getText(_columnIndexOfRepetitionExceptions)
              val _tmpRepetitionExceptions: List<String>
              // The stored text of repetition_exceptions becomes a List<String> through the DAO's
              // converters object, and attendees is handled the same way two lines below.
              _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
              val _tmp_1: String
              _tmp_1 = stmt.getText(_columnIndexOfAttendees)
              val _tmpAttendees = dao.converters.toStringList(_tmp_1)
              val _tmpImportId: String
              _tmpImportId = stmt.getText(_columnIndexOfImportId)
              val _tmpTimeZone: String
              _tmpTimeZone = stmt.getText(_columnIndexOfTimeZone)
              val _tmpFlags: Int
              _tmpFlags = stmt.getLong(_columnIndexOfFlags).toInt()
              val _tmpEventType: Long
              _tmpEventType = stmt.getLong(_columnIndexOfEventType)
              val _tmpParentId: Long
              _tmpParentId = stmt.getLong(_columnIndexOfParentId)
              val _tmpLastUpdated: Long
              _tmpLastUpdated = stmt.getLong(_columnIndexOfLastUpdated)
              val _tmpSource: String
              _tmpSource = stmt.getText(_columnIndexOfSource)
              val _tmpAvailability: Int
              _tmpAvailability = stmt.getLong(_columnIndexOfAvailability).toInt()
              val _tmpColor: Int
              _tmpColor = stmt.getLong(_columnIndexOfColor).toInt()
              val _tmpType: Int
              _tmpType = stmt.getLong(_columnIndexOfType).toInt()
              // add appends to the buildList receiver; the arguments are positional and must stay
              // in Events constructor order.
              add(Events(_tmpId, _tmpStartTs, _tmpEndTs, _tmpTitle, _tmpLocation, _tmpDescription, _tmpReminder1Minutes, _tmpReminder2Minutes, _tmpReminder3Minutes, _tmpReminder1Type, _tmpReminder2Type, _tmpReminder3Type, _tmpRepeatInterval, _tmpRepeatRule, _tmpRepeatLimit, _tmpRepetitionExceptions, _tmpAttendees, _tmpImportId, _tmpTimeZone, _tmpFlags, _tmpEventType, _tmpParentId, _tmpLastUpdated, _tmpSource, _tmpAvailability, _tmpColor, _tmpType))
            }
          } finally {
            // close runs on both normal and exceptional exit, and only after that does buildList
            // return the read-only list.
            stmt.close()
          }
        }
      }
    else -> 
      connection.prepare("SELECT * FROM EtCalendarEvents WHERE start_ts <= ? AND end_ts >= ? AND repeat_interval = 0").let { stmt ->
        buildList {
          try {
            // For every other kind, primaryLong is the upper bound on start_ts and secondaryLong
            // the lower bound on end_ts. With primaryLong 2000 and secondaryLong 1500, a
            // non-repeating row from 1200 to 1800 matches, but one ending at 1400 does not.
            stmt.bindLong(1, primaryLong)
            stmt.bindLong(2, secondaryLong)
            // These lookups duplicate the kind-0 branch because both queries select every column
            // of the same table, so a schema change must be made in both branches and in the
            // by-ids query.
            val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
            val _columnIndexOfStartTs = getColumnIndexOrThrow(stmt, "start_ts")
            val _columnIndexOfEndTs = getColumnIndexOrThrow(stmt, "end_ts")
            val _columnIndexOfTitle = getColumnIndexOrThrow(stmt, "title")
            val _columnIndexOfLocation = getColumnIndexOrThrow(stmt, "location")
            val _columnIndexOfDescription = getColumnIndexOrThrow(stmt, "description")
            val _columnIndexOfReminder1Minutes = getColumnIndexOrThrow(stmt, "reminder_1_minutes")
            val _columnIndexOfReminder2Minutes = getColumnIndexOrThrow(stmt, "reminder_2_minutes")
            val _columnIndexOfReminder3Minutes = getColumnIndexOrThrow(stmt, "reminder_3_minutes")
            val _columnIndexOfReminder1Type = getColumnIndexOrThrow(stmt, "reminder_1_type")
            val _columnIndexOfReminder2Type = getColumnIndexOrThrow(stmt, "reminder_2_type")
            val _columnIndexOfReminder3Type = getColumnIndexOrThrow(stmt, "reminder_3_type")
            val _columnIndexOfRepeatInterval = getColumnIndexOrThrow(stmt, "repeat_interval")
            val _columnIndexOfRepeatRule = getColumnIndexOrThrow(stmt, "repeat_rule")
            val _columnIndexOfRepeatLimit = getColumnIndexOrThrow(stmt, "repeat_limit")
            val _columnIndexOfRepetitionExceptions = getColumnIndexOrThrow(stmt, "repetition_exceptions")
            val _columnIndexOfAttendees = getColumnIndexOrThrow(stmt, "attendees")
            val _columnIndexOfImportId = getColumnIndexOrThrow(stmt, "import_id")
            val _columnIndexOfTimeZone = getColumnIndexOrThrow(stmt, "time_zone")
            val _columnIndexOfFlags = getColumnIndexOrThrow(stmt, "flags")
            val _columnIndexOfEventType = getColumnIndexOrThrow(stmt, "event_type")
            val _columnIndexOfParentId = getColumnIndexOrThrow(stmt, "parent_id")
            val _columnIndexOfLastUpdated = getColumnIndexOrThrow(stmt, "last_updated")
            val _columnIndexOfSource = getColumnIndexOrThrow(stmt, "source")
            val _columnIndexOfAvailability = getColumnIndexOrThrow(stmt, "availability")
            val _columnIndexOfColor = getColumnIndexOrThrow(stmt, "color")
            val _columnIndexOfType = getColumnIndexOrThrow(stmt, "type")
            // Rows come back in whatever order SQLite produces, since neither SQL string has an
            // ORDER BY.
            while (stmt.step()) {
              val _tmpId: Long?
              if (stmt.isNull(_columnIndexOfId)) {
                _tmpId = null
              } else {
                _tmpId = stmt.getLong(_columnIndexOfId)
              }
              val _tmpStartTs: Long
              _tmpStartTs = stmt.getLong(_columnIndexOfStartTs)
              val _tmpEndTs: Long
              _tmpEndTs = stmt.getLong(_columnIndexOfEndTs)
              val _tmpTitle: String
              _tmpTitle = stmt.getText(_columnIndexOfTitle)
              val _tmpLocation: String
              _tmpLocation = stmt.getText(_columnIndexOfLocation)
              val _tmpDescription: String
              _tmpDescription = stmt.getText(_columnIndexOfDescription)
              val _tmpReminder1Minutes: Int
              _tmpReminder1Minutes = stmt.getLong(_columnIndexOfReminder1Minutes).toInt()
              val _tmpReminder2Minutes: Int
              _tmpReminder2Minutes = stmt.getLong(_columnIndexOfReminder2Minutes).toInt()
              val _tmpReminder3Minutes: Int
              _tmpReminder3Minutes = stmt.getLong(_columnIndexOfReminder3Minutes).toInt()
              val _tmpReminder1Type: Int
              _tmpReminder1Type = stmt.getLong(_columnIndexOfReminder1Type).toInt()
              val _tmpReminder2Type: Int
              _tmpReminder2Type = stmt.getLong(_columnIndexOfReminder2Type).toInt()
              val _tmpReminder3Type: Int
              _tmpReminder3Type = stmt.getLong(_columnIndexOfReminder3Type).toInt()
              val _tmpRepeatInterval: Int
              // repeat_interval is still read even though this query requires it to be 0, so every
              // Events built here carries 0 in that field.
              _tmpRepeatInterval = stmt.getLong(_columnIndexOfRepeatInterval).toInt()
              val _tmpRepeatRule: Int
              _tmpRepeatRule = stmt.getLong(_columnIndexOfRepeatRule).toInt()
              val _tmpRepeatLimit: Long
              _tmpRepeatLimit = stmt.getLong(_columnIndexOfRepeatLimit)
              val _tmp: String
              _tmp = stmt.getText(_columnIndexOfRepetitionExceptions)
              val _tmpRepetitionExceptions: List<String>
              // Both list columns use the same converters instance as the kind-0 branch, so a
              // change to their stored text format affects both queries.
              _tmpRepetitionExceptions = dao.converters.toStringList(_tmp)
              val _tmp_1: String
              _tmp_1 = stmt.getText(_columnIndexOfAttendees)
              val _tmpAttendees = dao.converters.toStringList(_tmp_1)
              val _tmpImportId: String
              _tmpImportId = stmt.getText(_columnIndexOfImportId)
              val _tmpTimeZone: String
              _tmpTimeZone = stmt.getText(_columnIndexOfTimeZone)
              val _tmpFlags: Int
              _tmpFlags = stmt.getLong(_columnIndexOfFlags).toInt()
              val _tmpEventType: Long
              _tmpEventType = stmt.getLong(_columnIndexOfEventType)
              val _tmpParentId: Long
              _tmpParentId = stmt.getLong(_columnIndexOfParentId)
              val _tmpLastUpdated: Long
              _tmpLastUpdated = stmt.getLong(_columnIndexOfLastUpdated)
              val _tmpSource: String
              _tmpSource = stmt.getText(_columnIndexOfSource)
              val _tmpAvailability: Int
              _tmpAvailability = stmt.getLong(_columnIndexOfAvailability).toInt()
              val _tmpColor: Int
              _tmpColor = stmt.getLong(_columnIndexOfColor).toInt()
              val _tmpType: Int
              _tmpType = stmt.getLong(_columnIndexOfType).toInt()
              // Keep this positional call aligned with the 27 values read above.
              add(Events(_tmpId, _tmpStartTs, _tmpEndTs, _tmpTitle, _tmpLocation, _tmpDescription, _tmpReminder1Minutes, _tmpReminder2Minutes, _tmpReminder3Minutes, _tmpReminder1Type, _tmpReminder2Type, _tmpReminder3Type, _tmpRepeatInterval, _tmpRepeatRule, _tmpRepeatLimit, _tmpRepetitionExceptions, _tmpAttendees, _tmpImportId, _tmpTimeZone, _tmpFlags, _tmpEventType, _tmpParentId, _tmpLastUpdated, _tmpSource, _tmpAvailability, _tmpColor, _tmpType))
            }
          } finally {
            // Closes this branch's statement on every exit path, so no statement stays open
            // between invocations.
            stmt.close()
          }
        }
      }
  }
}
