package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Leaves the schema untouched and only moves the version from 1 to 68.
 */
class Migration1To68 : Migration(1, 68) {
	override fun migrate(database: SupportSQLiteDatabase) {
		// Empty migration to jump to version 68
	}
}
