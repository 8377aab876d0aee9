package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration69To70 : Migration(69, 70) {
	/**
	 * The delete must run first, since building a unique index over existing duplicates fails.
	 * Rows with NULL startTest group together too, keeping one.
	 */
	override fun migrate(database: SupportSQLiteDatabase) {
		// Remove duplicate diagnostics entries (more than one record with same startTest value)
		// Keep only the first record (by id) for each startTest value
		database.execSQL(
			"DELETE FROM diagnostics_tbl " +
				"WHERE id NOT IN (" +
				"    SELECT id FROM (" +
				"        SELECT MIN(id) AS id " +
				"        FROM diagnostics_tbl " +
				"        GROUP BY startTest" +
				"    ));"
		)

		// Create unique index on startTest column to prevent future duplicates
		database.execSQL(
			"CREATE UNIQUE INDEX IF NOT EXISTS index_diagnostics_tbl_startTest ON diagnostics_tbl(startTest)"
		)
	}
}
