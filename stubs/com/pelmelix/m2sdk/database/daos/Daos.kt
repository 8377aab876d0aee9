/*
 * Stand-ins for the measurement SDK's missing Room DAOs and their hand-written _Impl classes (outside code; the
 * queries the SDK's jobs run). The four suspend wipes run through the first commit's Room dispatcher
 * androidx.room.c, kinds 20 to 23.
 */
package com.pelmelix.m2sdk.database.daos

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL
import com.pelmelix.m2sdk.business.models.CELLINFO_TYPE
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.utils.processInChunks
import java.lang.reflect.Modifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

interface CounterDao {
    fun increment(name: String, value: Int)
    fun get(name: String): Int
}

interface LocationDao {
    fun insert(location: M2Location): Long
    fun count(): Int
    fun getAll(): List<M2Location>
    suspend fun deleteByIds(ids: List<Long>): Int
    suspend fun deleteAll()
}

interface MNSIDao {
    fun insert(mnsi: MNSI): Long
    fun getAll(): List<MNSI>
    suspend fun deleteByIds(ids: List<Long>): Int
    suspend fun deleteAll()
}

interface NDTDao {
    suspend fun deleteAll()
}

interface NoSignalMNSIDao {
    suspend fun deleteAll()
}

interface WifiDao {
    fun deleteAllWifi()
}

interface BadSignalsDao {
    fun deleteAllBadSignals()
}

interface CrashDao {
    fun deleteAllCrashes()
}

/** Deletes every row of [table] within a transaction, suspending the caller's continuation. */
private fun deleteRows(db: RoomDatabase, table: String, continuation: Continuation<*>): Any? {
    @Suppress("UNCHECKED_CAST")
    return suspend { performSuspending(db, false, true) { it.execSQL("DELETE FROM `$table`") } }
        .startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

/** The columns of mnsi_tbl are MNSI's fields, in their order. */
object MnsiTable {
    val fields = MNSI::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }

    private fun sqlType(type: Class<*>) = when (type) {
        java.lang.Double::class.java, java.lang.Float::class.java -> "REAL"
        java.lang.String::class.java, CELLINFO_TYPE::class.java -> "TEXT"
        else -> "INTEGER"
    }

    val createSql = "CREATE TABLE IF NOT EXISTS `mnsi_tbl` (" + fields.joinToString {
        if (it.name == "id") "`id` INTEGER PRIMARY KEY AUTOINCREMENT" else "`${it.name}` ${sqlType(it.type)}"
    } + ")"

    fun bind(statement: SQLiteStatement, mnsi: MNSI) = fields.drop(1).forEachIndexed { i, f ->
        when (val v = f.get(mnsi)) {
            null -> statement.bindNull(i + 1)
            is Double -> statement.bindDouble(i + 1, v)
            is Float -> statement.bindDouble(i + 1, v.toDouble())
            is Boolean -> statement.bindBoolean(i + 1, v)
            is Number -> statement.bindLong(i + 1, v.toLong())
            is CELLINFO_TYPE -> statement.bindText(i + 1, v.name)
            else -> statement.bindText(i + 1, v.toString())
        }
    }

    fun read(statement: SQLiteStatement): MNSI = MNSI().also { mnsi ->
        fields.forEachIndexed { i, f ->
            if (statement.isNull(i)) return@forEachIndexed
            f.set(mnsi, when (f.type) {
                java.lang.Integer::class.java -> statement.getInt(i)
                java.lang.Long::class.java -> statement.getLong(i)
                java.lang.Boolean::class.java -> statement.getBoolean(i)
                java.lang.Double::class.java -> statement.getDouble(i)
                java.lang.Float::class.java -> statement.getFloat(i)
                CELLINFO_TYPE::class.java -> CELLINFO_TYPE.valueOf(statement.getText(i))
                else -> statement.getText(i)
            })
        }
    }
}

/** Deletes the rows of [table] with these ids, in chunks of at most 900; returns how many went. */
private suspend fun deleteIds(db: RoomDatabase, table: String, ids: List<Long>): Int {
    var deleted = 0
    ids.processInChunks { chunk ->
        deleted += performSuspending(db, false, true) { connection ->
            connection.prepare("DELETE FROM $table WHERE id IN (${chunk.joinToString { "?" }})").use { statement ->
                chunk.forEachIndexed { i, id -> statement.bindLong(i + 1, id) }
                statement.step()
            }
            connection.prepare("SELECT changes()").use { it.step(); it.getInt(0) }
        }
    }
    return deleted
}

private fun insertRow(connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit): Long {
    connection.prepare(sql).use { bind(it); it.step() }
    return connection.prepare("SELECT last_insert_rowid()").use { it.step(); it.getLong(0) }
}

class LocationDao_Impl(val db: RoomDatabase) : LocationDao {
    override fun insert(location: M2Location): Long = performBlocking(db, false, true) { connection ->
        insertRow(connection, "INSERT INTO location_tbl (latitude, longitude, accuracy, provider, timestamp) VALUES (?,?,?,?,?)") {
            it.bindDouble(1, location.latitude)
            it.bindDouble(2, location.longitude)
            location.accuracy?.let { a -> it.bindDouble(3, a.toDouble()) } ?: it.bindNull(3)
            location.provider?.let { p -> it.bindText(4, p) } ?: it.bindNull(4)
            it.bindLong(5, location.timestamp)
        }
    }

    override fun count(): Int = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT COUNT(*) FROM location_tbl").use { it.step(); it.getInt(0) }
    }

    override fun getAll(): List<M2Location> = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT latitude, longitude, accuracy, provider, timestamp, id FROM location_tbl ORDER BY id").use {
            buildList {
                while (it.step()) add(M2Location(it.getDouble(0), it.getDouble(1), if (it.isNull(2)) null else it.getFloat(2),
                    if (it.isNull(3)) null else it.getText(3), it.getLong(4), it.getLong(5)))
            }
        }
    }

    override suspend fun deleteByIds(ids: List<Long>): Int = deleteIds(db, "location_tbl", ids)

    override suspend fun deleteAll() {
        suspendCoroutineUninterceptedOrReturn<Unit> { androidx.room.c(this, 20).invoke(it) }
    }

    companion object {
        @JvmStatic
        fun runQuery(impl: LocationDao_Impl, continuation: Continuation<*>): Any? = deleteRows(impl.db, "location_tbl", continuation)
    }
}

class MNSIDao_Impl(val db: RoomDatabase) : MNSIDao {
    /**
     * The new rowid is written back into mnsi.id as well as returned, whereas a Room-generated
     * insert only returns the rowid and leaves the entity unchanged.
     */
    override fun insert(mnsi: MNSI): Long = performBlocking(db, false, true) { connection ->
        val columns = MnsiTable.fields.drop(1)
        insertRow(connection, "INSERT INTO mnsi_tbl (${columns.joinToString { "`${it.name}`" }}) VALUES (${columns.joinToString { "?" }})") {
            MnsiTable.bind(it, mnsi)
        }.also { mnsi.id = it }
    }

    override fun getAll(): List<MNSI> = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT ${MnsiTable.fields.joinToString { "`${it.name}`" }} FROM mnsi_tbl ORDER BY id").use {
            buildList { while (it.step()) add(MnsiTable.read(it)) }
        }
    }

    override suspend fun deleteByIds(ids: List<Long>): Int = deleteIds(db, "mnsi_tbl", ids)

    override suspend fun deleteAll() {
        suspendCoroutineUninterceptedOrReturn<Unit> { androidx.room.c(this, 21).invoke(it) }
    }

    companion object {
        @JvmStatic
        fun runQuery(impl: MNSIDao_Impl, continuation: Continuation<*>): Any? = deleteRows(impl.db, "mnsi_tbl", continuation)
    }
}

class NDTDao_Impl(val db: RoomDatabase) : NDTDao {
    override suspend fun deleteAll() {
        suspendCoroutineUninterceptedOrReturn<Unit> { androidx.room.c(this, 22).invoke(it) }
    }

    companion object {
        @JvmStatic
        fun runQuery(impl: NDTDao_Impl, continuation: Continuation<*>): Any? = deleteRows(impl.db, "diagnostics_tbl", continuation)
    }
}

class NoSignalMNSIDao_Impl(val db: RoomDatabase) : NoSignalMNSIDao {
    override suspend fun deleteAll() {
        suspendCoroutineUninterceptedOrReturn<Unit> { androidx.room.c(this, 23).invoke(it) }
    }

    companion object {
        @JvmStatic
        fun runQuery(impl: NoSignalMNSIDao_Impl, continuation: Continuation<*>): Any? = deleteRows(impl.db, "no_network_signal_tbl", continuation)
    }
}

/** The counters, wifi, bad-signal and crash tables. */
class SimpleDao_Impl(val db: RoomDatabase) : CounterDao, WifiDao, BadSignalsDao, CrashDao {
    override fun increment(name: String, value: Int) = performBlocking(db, false, true) { connection ->
        connection.prepare("INSERT INTO CounterInt (name, value) VALUES (?, ?) ON CONFLICT(name) DO UPDATE SET value = value + excluded.value").use {
            it.bindText(1, name)
            it.bindLong(2, value.toLong())
            it.step()
        }
        Unit
    }

    override fun get(name: String): Int = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT value FROM CounterInt WHERE name = ?").use {
            it.bindText(1, name)
            if (it.step()) it.getInt(0) else 0
        }
    }

    private fun clear(table: String) = performBlocking(db, false, true) { it.execSQL("DELETE FROM `$table`") }

    override fun deleteAllWifi() = clear("wifi_tbl")

    override fun deleteAllBadSignals() = clear("bad_signals_tbl")

    override fun deleteAllCrashes() = clear("crash_tbl")
}
