/*
 * Implements the Room database that holds one table of latitude and longitude rows with an
 * optional text timestamp. When Room opens the file it uses the delegate from createOpenDelegate:
 * the delegate creates the tables on first use, stores the identity hash, and on each open
 * compares the live schema with the expected one. On a mismatch, opening fails with an
 * expected-versus-found report. The DAO is built on the first locationDao() call. The tracker,
 * clear and converter methods all name only location_table.
 */
package com.brivono.allsdk.locationIntelligence.models

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

internal class LocationDatabase_Impl : LocationDatabase() {
    /**
     * Kotlin's default synchronized lazy builds the DAO once, even if first calls race, and
     * locationDao() then returns that same instance.
     */
    private val _locationDao: Lazy<LocationDao> = lazy(androidx.room.f(this, 11) as () -> LocationDao)

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 1. The first hash is also written to room_master_table below, and Room
        // compares the stored copy with it to detect a changed schema.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "c6b4b3849a627f5b8f8156cf9ddd96fe", "02bdb3767b0efc373b508e72132044d5") {
            override fun createAllTables(connection: SQLiteConnection) {
                // The columns here must match those checked in onValidateSchema exactly, or every
                // open fails validation.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `location_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `timestamp` TEXT)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on a fixed id keeps exactly one hash row, even if this runs
                // again.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6b4b3849a627f5b8f8156cf9ddd96fe')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Only location_table is dropped; the room_master_table row is kept.
                connection.execSQL("DROP TABLE IF EXISTS `location_table`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Attaches the invalidation tracker to the open connection so that observers of
                // location_table are told about writes.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsLocationTable: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // The fourth argument is the primary key position: 1 makes id the only key column,
                // and 0 marks the other columns as non-key.
                _columnsLocationTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocationTable.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocationTable.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocationTable.put("timestamp", TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysLocationTable: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
                val _indicesLocationTable: MutableSet<TableInfo.Index> = LinkedHashSet()
                val _infoLocationTable: TableInfo = TableInfo("location_table", _columnsLocationTable, _foreignKeysLocationTable, _indicesLocationTable)
                // Reads the table's actual columns, foreign keys and indices from the file. These
                // must equal the expected ones in every detail.
                val _existingLocationTable: TableInfo = TableInfo.Companion.read(connection, "location_table")
                // For example, if the file declared timestamp NOT NULL, the notNull flags would
                // differ and the open would fail with both descriptions.
                if (!_infoLocationTable.equals(_existingLocationTable)) {
                    return ValidationResult(false, "location_table(com.brivono.allsdk.locationIntelligence.models.LocationEntity).\n"
                            + " Expected:\n" + _infoLocationTable + "\n"
                            + " Found:\n" + _existingLocationTable)
                }
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // There are no shadow tables or views, so only writes to location_table trigger
        // invalidation.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "location_table")
    }

    public override fun clearAllTables() {
        // The false tells Room that there are no foreign keys to handle while it deletes every row
        // of location_table.
        super.performClear(false, "location_table")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
        // Lists the converters the DAO implementation needs, so Room can check that they are
        // supplied when the database is built.
        _typeConvertersMap.put(LocationDao::class, LocationDao_Impl.Companion.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        // No auto-migrations are declared, so this set and the list below are empty.
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
            AutoMigrationSpec>):
            List<Migration> = mutableListOf()

    /**
     * The return type is nullable, but the lazy value is always a built DAO.
     */
    public override fun locationDao(): LocationDao? = _locationDao.value

    companion object {
        @JvmStatic
        fun createLocationDao(impl: LocationDatabase_Impl): LocationDao_Impl = LocationDao_Impl(impl)
    }
}
