/*
 * Adds a nullable bssid text column to wifi_tbl; rows stored before version 75 keep NULL there.
 */
package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration74To75 : Migration(74, 75) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.run {
			execSQL("ALTER TABLE wifi_tbl ADD COLUMN bssid TEXT DEFAULT NULL;")
		}
	}
}
