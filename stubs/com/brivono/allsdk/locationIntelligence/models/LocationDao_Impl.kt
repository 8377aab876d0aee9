/*
 * Stand-in for the location SDK's Room DAO implementation (its build can't be had): the insert runs on a
 * connection that performBlocking lends, through the app's ActionCallback, whose default kind calls `b`.
 */
package com.brivono.allsdk.locationIntelligence.models

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ralrazo.tasks.agenda.activity.ActionCallback
import kotlin.reflect.KClass

class LocationDao_Impl(private val __db: RoomDatabase) : LocationDao {
    private val __insertAdapterOfLocationEntity: EntityInsertAdapter<LocationEntity> =
        object : EntityInsertAdapter<LocationEntity>() {
            override fun createQuery(): String =
                "INSERT OR ABORT INTO `location_table` (`id`,`latitude`,`longitude`,`timestamp`) VALUES (nullif(?, 0),?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: LocationEntity) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindDouble(2, entity.latitude)
                statement.bindDouble(3, entity.longitude)
                val timestamp = entity.timestamp
                if (timestamp == null) statement.bindNull(4) else statement.bindText(4, timestamp)
            }
        }

    override fun insert(location: LocationEntity) {
        performBlocking<Any?>(__db, false, true, ActionCallback(10, this, location))
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        /** The insert's body on the lent connection. */
        fun b(dao: LocationDao_Impl, location: LocationEntity, connection: SQLiteConnection) {
            dao.__insertAdapterOfLocationEntity.insert(connection, location)
        }
    }
}
