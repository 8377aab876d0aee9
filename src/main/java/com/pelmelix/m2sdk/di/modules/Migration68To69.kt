package com.pelmelix.m2sdk.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Leaves the schema untouched and only moves the version from 68 to 69, so a database that
 * Migration1To68 brought to 68, or that was created at 68, reaches Migration69To70.
 */
class Migration68To69 : Migration(68, 69) {
	override fun migrate(database: SupportSQLiteDatabase) {
		// Empty migration to step to version 69
	}
}
