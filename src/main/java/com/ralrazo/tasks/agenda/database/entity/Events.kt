package com.ralrazo.tasks.agenda.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.ralrazo.tasks.agenda.helper.Formatter
import com.ralrazo.tasks.agenda.model.Reminder

/**
 * One calendar event. Times are in seconds. flags: bit 1 all-day, bit 2 in the past, bit 8 task
 * completed. source "countries-holiday" marks holidays, "Caldav-N" events of device calendar N,
 * "etCalendar" local ones. repetitionExceptions holds the day codes (yyyyMMdd) of skipped
 * occurrences.
 */
@Entity(tableName = "EtCalendarEvents", indices = [Index(value = ["id"], unique = true)])
data class Events(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    @ColumnInfo(name = "start_ts") var startTs: Long = 0L,
    @ColumnInfo(name = "end_ts") var endTs: Long = 0L,
    @ColumnInfo(name = "title") var title: String = "",
    @ColumnInfo(name = "location") var location: String = "",
    @ColumnInfo(name = "description") var description: String = "",
    @ColumnInfo(name = "reminder_1_minutes") var reminder1Minutes: Int = REMINDER_OFF,
    @ColumnInfo(name = "reminder_2_minutes") var reminder2Minutes: Int = REMINDER_OFF,
    @ColumnInfo(name = "reminder_3_minutes") var reminder3Minutes: Int = REMINDER_OFF,
    @ColumnInfo(name = "reminder_1_type") var reminder1Type: Int = REMINDER_NOTIFICATION,
    @ColumnInfo(name = "reminder_2_type") var reminder2Type: Int = REMINDER_NOTIFICATION,
    @ColumnInfo(name = "reminder_3_type") var reminder3Type: Int = REMINDER_NOTIFICATION,
    @ColumnInfo(name = "repeat_interval") var repeatInterval: Int = 0,
    @ColumnInfo(name = "repeat_rule") var repeatRule: Int = 0,
    @ColumnInfo(name = "repeat_limit") var repeatLimit: Long = 0L,
    @ColumnInfo(name = "repetition_exceptions") var repetitionExceptions: List<String> = emptyList(),
    @ColumnInfo(name = "attendees") var attendees: List<String> = emptyList(),
    @ColumnInfo(name = "import_id") var importId: String = "",
    @ColumnInfo(name = "time_zone") var timeZone: String = "",
    @ColumnInfo(name = "flags") var flags: Int = 0,
    @ColumnInfo(name = "event_type") var eventType: Long = REGULAR_EVENT_TYPE_ID,
    @ColumnInfo(name = "parent_id") var parentId: Long = 0L,
    @ColumnInfo(name = "last_updated") var lastUpdated: Long = 0L,
    @ColumnInfo(name = "source") var source: String = SOURCE_SIMPLE_CALENDAR,
    @ColumnInfo(name = "availability") var availability: Int = 0,
    @ColumnInfo(name = "color") var color: Int = 0,
    @ColumnInfo(name = "type") var type: Int = TYPE_EVENT
) {
    /** The text shown in place of the description when "replace_description" is on. */
    val customDescription: String
        get() = location

    fun isAllDay() = flags and FLAG_ALL_DAY != 0

    fun isCompleted() = flags and FLAG_TASK_COMPLETED != 0

    fun isTask() = type == TYPE_TASK

    fun isRepeating() = repeatInterval != 0

    fun isMultiDay() = Formatter.getDayCodeFromTS(startTs) != Formatter.getDayCodeFromTS(endTs)

    /** Availability 1 (free) does not block the time: drawn as not actual. */
    fun isNotActual() = availability == AVAILABILITY_FREE

    /** Availability 2 (tentative) marks an event kept to oneself. */
    fun isPrivate() = availability == AVAILABILITY_TENTATIVE

    fun isLocal() = !source.startsWith(CALDAV_SOURCE_PREFIX)

    /** The device calendar id of a "Caldav-N" event, 0 for local ones. */
    fun getCalendarId(): Int =
        if (isLocal()) 0 else source.removePrefix(CALDAV_SOURCE_PREFIX).toIntOrNull() ?: 0

    /** The row id in the device calendar provider, kept in importId as "<calendar>-<event>". */
    fun getCalendarEventId(): Long = importId.substringAfterLast("-").toLongOrNull() ?: 0L

    /** The set reminders, minutes -1 being "none". */
    fun getReminders(): List<Reminder> = listOf(
        Reminder(reminder1Minutes, reminder1Type),
        Reminder(reminder2Minutes, reminder2Type),
        Reminder(reminder3Minutes, reminder3Type)
    ).filter { it.minutes != REMINDER_OFF }

    fun addRepetitionException(dayCode: String) {
        repetitionExceptions = repetitionExceptions.toMutableList().apply { add(dayCode) }
    }

    /** Sets the past flag from the end time. */
    fun updateState() {
        val now = System.currentTimeMillis() / 1000L
        flags = if (endTs < now) flags or FLAG_IS_IN_PAST else flags and FLAG_IS_IN_PAST.inv()
    }

    companion object {
        const val REMINDER_OFF = -1
        const val REMINDER_NOTIFICATION = 0
        const val FLAG_ALL_DAY = 1
        const val FLAG_IS_IN_PAST = 2
        const val FLAG_TASK_COMPLETED = 8
        const val TYPE_EVENT = 0
        const val TYPE_TASK = 1
        const val AVAILABILITY_FREE = 1
        const val AVAILABILITY_TENTATIVE = 2
        const val REGULAR_EVENT_TYPE_ID = 1L
        const val SOURCE_SIMPLE_CALENDAR = "etCalendar"
        const val SOURCE_HOLIDAYS = "countries-holiday"
        const val CALDAV_SOURCE_PREFIX = "Caldav-"
    }
}
