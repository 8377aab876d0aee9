/*
 * Maps a row of the EVENTS_TYPES table, with Room generating id on insert when it is null.
 * getDisplayTitle chooses which stored text to show for the row.
 */
package com.ralrazo.tasks.agenda.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index covers id, which is also the primary key.
 */
@Entity(tableName = "EVENTS_TYPES", indices = [Index(value = ["id"], unique = true)])
data class EventType(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    @ColumnInfo(name = "title") var title: String,
    @ColumnInfo(name = "color") var color: Int,
    @ColumnInfo(name = "caldav_calendar_id") val caldavCalendarId: Int = 0,
    @ColumnInfo(name = "caldav_display_name") var caldavDisplayName: String = "",
    @ColumnInfo(name = "caldav_email") var caldavEmail: String = "",
    @ColumnInfo(name = "type") val type: Int = 0
) {
    /**
     * A caldavCalendarId of 0 returns title. Any other value combines the display name and email
     * instead, so "Work" and "x" give "Work (x)". With both left at their empty defaults, the
     * result is " ()".
     */
    fun getDisplayTitle() =
        if (caldavCalendarId == 0) title else "$caldavDisplayName ($caldavEmail)"
}
