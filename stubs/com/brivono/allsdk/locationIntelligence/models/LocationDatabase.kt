/* Stand-in for the location SDK's Room database class (its build can't be had); its given _Impl holds the schema. */
package com.brivono.allsdk.locationIntelligence.models

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class LocationDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationDao?

    companion object {
        @Volatile
        private var instance: LocationDatabase? = null

        fun getInstance(context: Context): LocationDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, LocationDatabase::class.java, "location_database")
                .allowMainThreadQueries()
                .build().also { instance = it }
        }
    }
}
