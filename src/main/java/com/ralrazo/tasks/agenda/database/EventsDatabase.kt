/*
 * Defines the Room database for the Events and EventType tables at schema version 1 and hands out
 * one shared instance per process. getInstance builds it on first use under a lock, and callers
 * then reach the tables through the two DAO accessors.
 */
package com.ralrazo.tasks.agenda.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ralrazo.tasks.agenda.database.converters.Converters
import com.ralrazo.tasks.agenda.database.dao.EventTypesDao
import com.ralrazo.tasks.agenda.database.dao.EventsDao
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events

@Database(entities = [Events::class, EventType::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class EventsDatabase  : RoomDatabase(){

    abstract fun EventsDao(): EventsDao
    abstract fun EventTypesDao(): EventTypesDao

    companion object {
        /**
         * Volatile makes a write by one thread visible to the unlocked read in getInstance on
         * other threads.
         */
        @Volatile
        private var INSTANCE: EventsDatabase? = null

        fun getInstance(context: Context): EventsDatabase {
            // This is double-checked locking: once the database is built, the fast path skips the
            // lock. The second null check inside the lock stops two racing first callers from
            // building two databases. applicationContext keeps a passed Activity from being
            // retained. Main-thread queries are allowed and write-ahead logging is set.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    EventsDatabase::class.java,
                    "Calendar"  // database name
                ) .allowMainThreadQueries()
                    .setJournalMode(JournalMode.WRITE_AHEAD_LOGGING)
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }

}
