/*
 * Adds an isDataSharing column to seven tables, and the column default fills every existing row
 * with 1. Only CounterInt and CounterLong get NOT NULL, which SQLite accepts on ADD COLUMN only
 * because a non-null default is given.
 */
package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration70To71 : Migration(70, 71) {
	override fun migrate(database: SupportSQLiteDatabase) {
		database.run {
			execSQL("ALTER TABLE mnsi_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;")
			execSQL("ALTER TABLE location_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;")
			execSQL("ALTER TABLE wifi_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;")
			execSQL("ALTER TABLE diagnostics_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;")
			execSQL("ALTER TABLE no_network_signal_tbl ADD COLUMN isDataSharing INTEGER DEFAULT 1;")
			execSQL("ALTER TABLE CounterInt ADD COLUMN isDataSharing INTEGER NOT NULL DEFAULT 1;")
			execSQL("ALTER TABLE CounterLong ADD COLUMN isDataSharing INTEGER NOT NULL DEFAULT 1;")
		}
	}
}
