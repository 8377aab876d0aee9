/*
 * Adds nullable verticalAccuracyMeters, mslAltitudeMeters and mslAccuracyMeters columns to
 * location_tbl and a nullable nrTimingAdvance integer to mnsi_tbl; existing rows hold NULL in all
 * four.
 */
package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration73To74 : Migration(73, 74) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.run {
			execSQL("ALTER TABLE location_tbl ADD COLUMN verticalAccuracyMeters FLOAT DEFAULT NULL;")
			execSQL("ALTER TABLE location_tbl ADD COLUMN mslAltitudeMeters FLOAT DEFAULT NULL;")
			execSQL("ALTER TABLE location_tbl ADD COLUMN mslAccuracyMeters FLOAT DEFAULT NULL;")
			execSQL("ALTER TABLE mnsi_tbl ADD COLUMN nrTimingAdvance INTEGER DEFAULT NULL;")
		}
	}
}
