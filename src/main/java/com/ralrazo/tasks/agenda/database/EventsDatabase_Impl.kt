/*
 * Implements EventsDatabase for Room at schema version 1. createOpenDelegate supplies the SQL that
 * creates and drops the EtCalendarEvents and EVENTS_TYPES tables, plus a check that compares the
 * on-disk schema with the expected one column by column and index by index.
 * createInvalidationTracker and clearAllTables name the same two tables, and each DAO accessor
 * returns one instance built on first use. Table names, columns and indexes must agree across
 * createAllTables, onValidateSchema, the tracker and clearAllTables, or opening the database fails
 * validation.
 */
package com.ralrazo.tasks.agenda.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.ralrazo.tasks.agenda.database.dao.EventTypesDao
import com.ralrazo.tasks.agenda.database.dao.EventTypesDao_Impl
import com.ralrazo.tasks.agenda.database.dao.EventsDao
import com.ralrazo.tasks.agenda.database.dao.EventsDao_Impl
import kotlin.reflect.KClass

/**
 * The suppressed warnings cover the casts of DatabaseInitializer objects to function types in the
 * two lazy fields.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
class EventsDatabase_Impl : EventsDatabase() {
  /**
   * The DAO is created on the first EventsDao() call and reused after that. Kotlin's default lazy
   * mode synchronizes, so threads racing on first access still share one instance.
   */
  private val _eventsDao: Lazy<EventsDao> = lazy(DatabaseInitializer(this, 0) as () -> EventsDao)

  /**
   * EventTypesDao follows the same pattern with its own initializer argument, so each DAO is built
   * independently and only when first requested.
   */
  private val _eventTypesDao: Lazy<EventTypesDao> = lazy(DatabaseInitializer(this, 1) as () -> EventTypesDao)

  /**
   * Room asks for this delegate when opening the database, so creation, validation and open hooks
   * all come from one schema definition.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must equal the version in EventsDatabase's @Database annotation. The first hash is
    // the same value createAllTables stores in room_master_table, which lets Room recognise a file
    // built from this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "50f733feaa8faf639938808571482638", "b450577eb1be4a5c8973758592c0675c") {
      // Room runs this when the database file is new. IF NOT EXISTS keeps each statement harmless
      // if the table or index already exists, and the identity row is written last.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The table has 27 columns. id is the only one without NOT NULL, so SQLite assigns it
        // through AUTOINCREMENT when an insert passes null. Every other column has no default and
        // needs a value on insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EtCalendarEvents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `start_ts` INTEGER NOT NULL, `end_ts` INTEGER NOT NULL, `title` TEXT NOT NULL, `location` TEXT NOT NULL, `description` TEXT NOT NULL, `reminder_1_minutes` INTEGER NOT NULL, `reminder_2_minutes` INTEGER NOT NULL, `reminder_3_minutes` INTEGER NOT NULL, `reminder_1_type` INTEGER NOT NULL, `reminder_2_type` INTEGER NOT NULL, `reminder_3_type` INTEGER NOT NULL, `repeat_interval` INTEGER NOT NULL, `repeat_rule` INTEGER NOT NULL, `repeat_limit` INTEGER NOT NULL, `repetition_exceptions` TEXT NOT NULL, `attendees` TEXT NOT NULL, `import_id` TEXT NOT NULL, `time_zone` TEXT NOT NULL, `flags` INTEGER NOT NULL, `event_type` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `source` TEXT NOT NULL, `availability` INTEGER NOT NULL, `color` INTEGER NOT NULL, `type` INTEGER NOT NULL)")
        // onValidateSchema expects this index under exactly this name, unique and ascending on id,
        // so renaming or dropping it here alone makes validation fail.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_EtCalendarEvents_id` ON `EtCalendarEvents` (`id`)")
        // The table has 7 columns, and id is again the only nullable, auto-incremented key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EVENTS_TYPES` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `color` INTEGER NOT NULL, `caldav_calendar_id` INTEGER NOT NULL, `caldav_display_name` TEXT NOT NULL, `caldav_email` TEXT NOT NULL, `type` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_EVENTS_TYPES_id` ON `EVENTS_TYPES` (`id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 overwrites the identity row rather than adding
        // another when this block runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '50f733feaa8faf639938808571482638')")
      }

      // Removes the two entity tables but not room_master_table, so the identity row stays behind.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `EtCalendarEvents`")
        connection.execSQL("DROP TABLE IF EXISTS `EVENTS_TYPES`")
      }

      // Nothing extra runs after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Attaches the invalidation tracker to this connection on every open, so changes to the
      // tracked tables reach observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration steps and removes FTS sync triggers from the connection.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // No work is done after migration.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in order. For each one it builds the expected description, reads the
      // actual one from the connection, and at the first mismatch returns invalid with both
      // printed. Only when both tables match is the result valid.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsEtCalendarEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is nullable with primaryKeyPosition 1, making it the single key column, which matches
        // the CREATE statement where id has no NOT NULL.
        _columnsEtCalendarEvents.put("id", TableInfo.Column(
            name = "id",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // From here on every column has notNull true and primaryKeyPosition 0, meaning it is
        // outside the key. Each type string must equal the SQL type declared in createAllTables,
        // INTEGER or TEXT.
        _columnsEtCalendarEvents.put("start_ts", TableInfo.Column(
            name = "start_ts",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("end_ts", TableInfo.Column(
            name = "end_ts",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // Map keys and Column names must agree. A TEXT column found as INTEGER on disk, or the
        // reverse, makes the whole table compare unequal.
        _columnsEtCalendarEvents.put("title", TableInfo.Column(
            name = "title",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("location", TableInfo.Column(
            name = "location",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("description", TableInfo.Column(
            name = "description",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // Reminders are stored as three fixed minute columns and three type columns, so changing
        // that count means editing this map and the CREATE statement together.
        _columnsEtCalendarEvents.put("reminder_1_minutes", TableInfo.Column(
            name = "reminder_1_minutes",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("reminder_2_minutes", TableInfo.Column(
            name = "reminder_2_minutes",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("reminder_3_minutes", TableInfo.Column(
            name = "reminder_3_minutes",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("reminder_1_type", TableInfo.Column(
            name = "reminder_1_type",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("reminder_2_type", TableInfo.Column(
            name = "reminder_2_type",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("reminder_3_type", TableInfo.Column(
            name = "reminder_3_type",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("repeat_interval", TableInfo.Column(
            name = "repeat_interval",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("repeat_rule", TableInfo.Column(
            name = "repeat_rule",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("repeat_limit", TableInfo.Column(
            name = "repeat_limit",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // repetition_exceptions, like attendees, import_id, time_zone and source below, is TEXT
        // NOT NULL, so the table rejects NULL for it.
        _columnsEtCalendarEvents.put("repetition_exceptions", TableInfo.Column(
            name = "repetition_exceptions",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("attendees", TableInfo.Column(
            name = "attendees",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("import_id", TableInfo.Column(
            name = "import_id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("time_zone", TableInfo.Column(
            name = "time_zone",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("flags", TableInfo.Column(
            name = "flags",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("event_type", TableInfo.Column(
            name = "event_type",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("parent_id", TableInfo.Column(
            name = "parent_id",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("last_updated", TableInfo.Column(
            name = "last_updated",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("source", TableInfo.Column(
            name = "source",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("availability", TableInfo.Column(
            name = "availability",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEtCalendarEvents.put("color", TableInfo.Column(
            name = "color",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // type is the last of the 27 entries, the same count as the CREATE statement; a column
        // missing from either side fails validation.
        _columnsEtCalendarEvents.put("type", TableInfo.Column(
            name = "type",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // An empty set means the table must have no foreign keys, so adding one to the SQL alone
        // breaks equality.
        val _foreignKeysEtCalendarEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEtCalendarEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must mirror the CREATE UNIQUE INDEX statement: the same name, unique, column id,
        // ascending order.
        _indicesEtCalendarEvents.add(TableInfo.Index(name = "index_EtCalendarEvents_id", unique = true, columns = listOf("id"), orders = listOf("ASC")))
        val _infoEtCalendarEvents: TableInfo = TableInfo(name = "EtCalendarEvents", columns = _columnsEtCalendarEvents, foreignKeys = _foreignKeysEtCalendarEvents, indices = _indicesEtCalendarEvents)
        // Reads what the database actually holds for this table, including columns, foreign keys
        // and indexes, through the same connection.
        val _existingEtCalendarEvents: TableInfo = read(connection = connection, tableName = "EtCalendarEvents")
        if (!_infoEtCalendarEvents.equals(other = _existingEtCalendarEvents)) {
          // The message names the table and its entity class, then prints Expected and Found so
          // the differing column or index can be spotted.
          return ValidationResult(isValid = false, expectedFoundMsg = "EtCalendarEvents(com.ralrazo.tasks.agenda.database.entity.Events).\n Expected:\n" + _infoEtCalendarEvents + "\n Found:\n" + _existingEtCalendarEvents)
        }
        // The same check for EVENTS_TYPES, reached only if EtCalendarEvents matched.
        val _columnsEVENTSTYPES: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is again nullable and the sole key column, at position 1.
        _columnsEVENTSTYPES.put("id", TableInfo.Column(
            name = "id",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEVENTSTYPES.put("title", TableInfo.Column(
            name = "title",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEVENTSTYPES.put("color", TableInfo.Column(
            name = "color",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // caldav_calendar_id is INTEGER, while the two caldav fields after it are TEXT; each is
        // NOT NULL, as in the CREATE statement.
        _columnsEVENTSTYPES.put("caldav_calendar_id", TableInfo.Column(
            name = "caldav_calendar_id",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEVENTSTYPES.put("caldav_display_name", TableInfo.Column(
            name = "caldav_display_name",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEVENTSTYPES.put("caldav_email", TableInfo.Column(
            name = "caldav_email",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsEVENTSTYPES.put("type", TableInfo.Column(
            name = "type",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // No foreign keys are expected, and the one index must be unique and ascending on id,
        // named as in createAllTables.
        val _foreignKeysEVENTSTYPES: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEVENTSTYPES: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEVENTSTYPES.add(TableInfo.Index(name = "index_EVENTS_TYPES_id", unique = true, columns = listOf("id"), orders = listOf("ASC")))
        val _infoEVENTSTYPES: TableInfo = TableInfo(name = "EVENTS_TYPES", columns = _columnsEVENTSTYPES, foreignKeys = _foreignKeysEVENTSTYPES, indices = _indicesEVENTSTYPES)
        val _existingEVENTSTYPES: TableInfo = read(connection = connection, tableName = "EVENTS_TYPES")
        if (!_infoEVENTSTYPES.equals(other = _existingEVENTSTYPES)) {
          // The same message layout as above, naming the EventType class.
          return ValidationResult(isValid = false, expectedFoundMsg = "EVENTS_TYPES(com.ralrazo.tasks.agenda.database.entity.EventType).\n Expected:\n" + _infoEVENTSTYPES + "\n Found:\n" + _existingEVENTSTYPES)
        }
        // Reached only when both expected descriptions equal what was read from disk.
        return ValidationResult(isValid = true, expectedFoundMsg = null)
      }
    }
    return _openDelegate
  }

  /**
   * Watches both tables for changes; the empty maps mean no shadow tables and no views depend on
   * them.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The tracked names must match the table names in createAllTables exactly, spelling and case
    // included.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "EtCalendarEvents", "EVENTS_TYPES")
  }

  /**
   * Deletes all rows from both tables. The false flag tells Room no foreign-key handling is
   * needed, in line with the empty foreign-key sets in validation.
   */
  public override fun clearAllTables() {
    super.performClear(false, "EtCalendarEvents", "EVENTS_TYPES")
  }

  /**
   * Maps each DAO class to the type converter classes it requires. Both lists are empty, so
   * neither DAO asks for a specific converter class.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(EventsDao::class, emptyList())
    _typeConvertersMap.put(EventTypesDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no automatic migrations, so an upgrade past version 1 gets none from here.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each call returns the instance created on the first call.
   */
  override fun EventsDao(): EventsDao = _eventsDao.value

  /**
   * Each call returns the instance created on the first call, as for EventsDao.
   */
  override fun EventTypesDao(): EventTypesDao = _eventTypesDao.value

  /**
   * These factories build each DAO implementation bound to the given database. JvmStatic exposes
   * them to Java callers as static methods.
   */
  companion object {
    @JvmStatic
    fun createEventsDao(impl: EventsDatabase_Impl): EventsDao_Impl = EventsDao_Impl(impl)

    @JvmStatic
    fun createEventTypesDao(impl: EventsDatabase_Impl): EventTypesDao_Impl = EventTypesDao_Impl(impl)
  }
}
