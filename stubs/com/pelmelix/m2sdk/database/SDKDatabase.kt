/*
 * Stand-in for the measurement SDK's missing Room database "sdk-db" (outside code; room-compiler isn't run, so the
 * _Impl is written by hand like the app's own): version 75, the tables its migrations alter, and its eight DAOs.
 */
package com.pelmelix.m2sdk.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.pelmelix.m2sdk.database.daos.BadSignalsDao
import com.pelmelix.m2sdk.database.daos.CounterDao
import com.pelmelix.m2sdk.database.daos.CrashDao
import com.pelmelix.m2sdk.database.daos.LocationDao
import com.pelmelix.m2sdk.database.daos.LocationDao_Impl
import com.pelmelix.m2sdk.database.daos.MNSIDao
import com.pelmelix.m2sdk.database.daos.MNSIDao_Impl
import com.pelmelix.m2sdk.database.daos.MnsiTable
import com.pelmelix.m2sdk.database.daos.NDTDao
import com.pelmelix.m2sdk.database.daos.NDTDao_Impl
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao_Impl
import com.pelmelix.m2sdk.database.daos.SimpleDao_Impl
import com.pelmelix.m2sdk.database.daos.WifiDao
import kotlin.reflect.KClass

abstract class SDKDatabase : RoomDatabase() {
    abstract fun badSignalsDao(): BadSignalsDao
    abstract fun counterDao(): CounterDao
    abstract fun crashDao(): CrashDao
    abstract fun locationLogDao(): LocationDao
    abstract fun mobileSignalNetworkDao(): MNSIDao
    abstract fun networkDiagnosticsDao(): NDTDao
    abstract fun noNetworkSignalDao(): NoSignalMNSIDao
    abstract fun wifiConnectivityDao(): WifiDao
}

@Suppress("unused")
class SDKDatabase_Impl : SDKDatabase() {
    private val location by lazy { LocationDao_Impl(this) }
    private val mnsi by lazy { MNSIDao_Impl(this) }
    private val ndt by lazy { NDTDao_Impl(this) }
    private val noSignal by lazy { NoSignalMNSIDao_Impl(this) }
    private val others by lazy { SimpleDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(75, HASH, HASH) {
            override fun createAllTables(connection: SQLiteConnection) {
                TABLES.forEach { connection.execSQL(it) }
                connection.execSQL(MnsiTable.createSql)
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
            }

            override fun dropAllTables(connection: SQLiteConnection) =
                NAMES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }

            override fun onCreate(connection: SQLiteConnection) {}

            override fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

            override fun onPreMigrate(connection: SQLiteConnection) {}

            override fun onPostMigrate(connection: SQLiteConnection) {}

            // Every schema is reported as valid without reading the tables, whereas Room's
            // generated delegate compares each table's actual columns with the expected ones, and
            // a mismatch makes the open fail.
            override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
        }

    override fun createInvalidationTracker() = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *NAMES)

    override fun clearAllTables() = super.performClear(false, *NAMES)

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = emptyMap()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        emptyList()

    override fun badSignalsDao(): BadSignalsDao = others
    override fun counterDao(): CounterDao = others
    override fun crashDao(): CrashDao = others
    override fun locationLogDao(): LocationDao = location
    override fun mobileSignalNetworkDao(): MNSIDao = mnsi
    override fun networkDiagnosticsDao(): NDTDao = ndt
    override fun noNetworkSignalDao(): NoSignalMNSIDao = noSignal
    override fun wifiConnectivityDao(): WifiDao = others

    companion object {
        private const val HASH = "6d3b1f0c2a9e4e1b8d7c5a4f3e2d1c0b"
        val NAMES = arrayOf("mnsi_tbl", "location_tbl", "wifi_tbl", "diagnostics_tbl", "no_network_signal_tbl", "bad_signals_tbl", "crash_tbl", "CounterInt", "CounterLong")
        private val TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `location_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL, `provider` TEXT, `timestamp` INTEGER NOT NULL, `isDataSharing` INTEGER DEFAULT 1, `verticalAccuracyMeters` FLOAT DEFAULT NULL, `mslAltitudeMeters` FLOAT DEFAULT NULL, `mslAccuracyMeters` FLOAT DEFAULT NULL)",
            "CREATE TABLE IF NOT EXISTS `wifi_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER, `ssid` TEXT, `rssi` INTEGER, `isDataSharing` INTEGER DEFAULT 1, `bssid` TEXT DEFAULT NULL)",
            "CREATE TABLE IF NOT EXISTS `diagnostics_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startTest` INTEGER, `downloadSpeed` REAL, `uploadSpeed` REAL, `latency` INTEGER, `isDataSharing` INTEGER DEFAULT 1, `packetLoss` FLOAT DEFAULT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS index_diagnostics_tbl_startTest ON diagnostics_tbl(startTest)",
            "CREATE TABLE IF NOT EXISTS `no_network_signal_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER, `latitude` REAL, `longitude` REAL, `isDataSharing` INTEGER DEFAULT 1, `barometric` FLOAT DEFAULT 0.0, `indoorOutdoorWeight` FLOAT DEFAULT 0.0)",
            "CREATE TABLE IF NOT EXISTS `bad_signals_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER, `mnsiId` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `crash_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER, `trace` TEXT)",
            "CREATE TABLE IF NOT EXISTS `CounterInt` (`name` TEXT NOT NULL PRIMARY KEY, `value` INTEGER NOT NULL, `isDataSharing` INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE IF NOT EXISTS `CounterLong` (`name` TEXT NOT NULL PRIMARY KEY, `value` INTEGER NOT NULL, `isDataSharing` INTEGER NOT NULL DEFAULT 1)",
        )
    }
}
