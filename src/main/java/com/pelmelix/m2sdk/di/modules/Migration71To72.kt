/*
 * Adds barometric and indoorOutdoorWeight float columns to no_network_signal_tbl; rows stored
 * before this step read 0.0 in both afterwards.
 */
package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration71To72 : Migration(71, 72) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.run {
			execSQL("ALTER TABLE no_network_signal_tbl ADD COLUMN barometric FLOAT DEFAULT 0.0;")
			execSQL("ALTER TABLE no_network_signal_tbl ADD COLUMN indoorOutdoorWeight FLOAT DEFAULT 0.0;")
		}
	}
}
