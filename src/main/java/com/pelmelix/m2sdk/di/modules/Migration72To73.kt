/*
 * Adds a nullable packetLoss column to diagnostics_tbl; diagnostics rows already stored get NULL
 * there.
 */
package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration72To73 : Migration(72, 73) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.run {
			execSQL("ALTER TABLE diagnostics_tbl ADD COLUMN packetLoss FLOAT DEFAULT NULL;")
		}
	}
}
