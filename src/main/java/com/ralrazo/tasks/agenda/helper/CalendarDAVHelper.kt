/*
 * Keeps the local events in step with the Android calendar provider, in both directions.
 * refreshCalendars and refreshEvent take each chosen provider calendar, find or make its local
 * event type under a lock shared by all instances, and turn each live provider event into a local
 * event. That event is inserted or updated by its import id, and local copies that did not come
 * back are then deleted. insertCalDAVEvent, updateCalDAVEvent and deleteCalDAVEvent go the other
 * way, building provider rows with fillEventContentValues and getRepeatRule and replacing their
 * reminders. All-day times are moved between the provider's midnight-UTC form and local midnight
 * on both paths.
 */
package com.ralrazo.tasks.agenda.helper

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Reminders
import com.google.gson.Gson
import com.ralrazo.tasks.agenda.activity.ActionCallback
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.model.CalendarDAVCalendar
import com.ralrazo.tasks.agenda.model.Reminder
import com.ralrazo.tasks.agenda.month.model.Attendee
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import org.joda.time.DateTimeZone

/**
 * Reads the device calendars and their events from the calendar provider and keeps the local
 * copies (source "Caldav-<calendar id>", import id "<calendar id>-<event id>") in step; writes
 * local changes of those events back.
 */
class CalendarDAVHelper(@JvmField val context: Context) {

    /**
     * The device calendars: all of them when all is true, else those whose ids are in the
     * comma-separated id list.
     */
    fun getCalendars(id: String, all: Boolean): List<CalendarDAVCalendar> {
        // Rows are collected untyped by CursorRowMapper and cast to CalendarDAVCalendar at the
        // return.
        val calendars = ArrayList<Any>()
        // Without calendar permission nothing is queried, and the caller gets an empty list.
        if (!Utils.hasCalendarPermissions(context)) {
            return ArrayList()
        }
        // Blanks and empty pieces are dropped, so "" or " , " gives no ids; then only all=true
        // still queries.
        val ids = id.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (!all && ids.isEmpty()) {
            return ArrayList()
        }
        val projection = arrayOf(
            Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME, Calendars.ACCOUNT_NAME, Calendars.ACCOUNT_TYPE,
            Calendars.OWNER_ACCOUNT, Calendars.CALENDAR_COLOR, Calendars.CALENDAR_ACCESS_LEVEL
        )
        // One placeholder per id: "1, 4" gives "_id IN (?,?)" with the args ["1","4"], so ids are
        // never spliced into the SQL.
        val selection = if (all) null else "${Calendars._ID} IN (${ids.joinToString(",") { "?" }})"
        val selectionArgs = if (all) null else ids.toTypedArray()
        context.queryAndForEach(Calendars.CONTENT_URI, projection, selection, selectionArgs, false, CursorRowMapper(calendars, 0))
        return calendars.map { it as CalendarDAVCalendar }
    }

    /**
     * Imports the events of the synced device calendars (prefs caldav_synced_calendar_ids), drops
     * local copies of events gone from them, then calls callback.
     */
    fun refreshCalendars(showToasts: Boolean, callback: () -> Unit) {
        // Only the synced calendar ids are read; an empty preference imports nothing, but callback
        // still runs.
        val calendars = getCalendars(PreferenceManager.getCaldavSyncedCalendarIds(), false)
        val helper = context.getEventsHelper()
        for (calendar in calendars) {
            val eventTypeId = getEventTypeIdForCalendar(helper, calendar)
            fetchCalDAVCalendarEvents(helper, calendar, eventTypeId, showToasts)
        }
        // callback runs on the calling thread after every calendar has been imported.
        callback()
    }

    /** Imports again the calendar the event belongs to. */
    fun refreshEvent(event: Events) {
        val calendarId = event.getCalendarId()
        // If the calendar is gone or permission is missing, the event is left as it is.
        val calendar = getCalendars(calendarId.toString(), false).firstOrNull() ?: return
        val helper = context.getEventsHelper()
        fetchCalDAVCalendarEvents(helper, calendar, getEventTypeIdForCalendar(helper, calendar), false)
    }

    private fun getEventTypeIdForCalendar(helper: CalendarEventsHelper, calendar: CalendarDAVCalendar): Long {
        // The lookup and the insert must happen as one step: two refreshes running at once could
        // otherwise both miss the type and make two for one calendar.
        synchronized(eventTypeLock) {
            val existing = helper.eventTypesDao.getEventTypeWithCalendarId(calendar.id)
            // A stored type without an id counts as missing, and a new one is made.
            if (existing?.id != null) {
                return existing.id!!
            }
            val eventType = EventType(
                id = null, title = calendar.displayName, color = calendar.color, caldavCalendarId = calendar.id,
                caldavDisplayName = calendar.displayName, caldavEmail = calendar.accountName
            )
            return helper.insertEventType(eventType)
        }
    }

    /**
     * The lock lives in the companion, so every CalendarDAVHelper instance shares it, not just one
     * helper.
     */
    companion object {
        /** Held while a device calendar's event type is looked up and made, so that each calendar gets one. */
        @JvmField
        val eventTypeLock = Any()
    }

    private fun fetchCalDAVCalendarEvents(helper: CalendarEventsHelper, calendar: CalendarDAVCalendar, eventTypeId: Long, showToasts: Boolean) {
        val calendarId = calendar.id
        val source = "${Events.CALDAV_SOURCE_PREFIX}$calendarId"
        // Maps importId to local row id for this calendar's copies; a fetched event whose id is
        // found here is updated, not inserted again.
        val existingIds = helper.eventsDao.getByKey(source).associateBy({ it.importId }, { it.id })
        val fetchedImportIds = HashSet<String>()
        val projection = arrayOf(
            CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
            CalendarContract.Events.DURATION, CalendarContract.Events.ALL_DAY, CalendarContract.Events.RRULE,
            CalendarContract.Events.EVENT_TIMEZONE, CalendarContract.Events.AVAILABILITY,
            CalendarContract.Events.EVENT_COLOR
        )
        // Exception rows (a cancelled or changed occurrence of a repeating event) are no events of their own.
        val selection = "${CalendarContract.Events.CALENDAR_ID} = ? AND ${CalendarContract.Events.DELETED} = 0 AND " +
            "${CalendarContract.Events.ORIGINAL_ID} IS NULL AND ifnull(${CalendarContract.Events.STATUS}, 0) != ${CalendarContract.Events.STATUS_CANCELED}"
        // Each provider row becomes one local event; showToasts is passed on to the query.
        context.queryAndForEach(CalendarContract.Events.CONTENT_URI, projection, selection, arrayOf(calendarId.toString()), showToasts) { cursor ->
            val eventId = cursor.getLongColumn(CalendarContract.Events._ID)
            val importId = "$calendarId-$eventId"
            // Provider times are milliseconds; local times are seconds.
            val startTS = cursor.getLongColumn(CalendarContract.Events.DTSTART) / 1000L
            var endTS = cursor.getLongColumn(CalendarContract.Events.DTEND) / 1000L
            val isAllDay = cursor.getIntColumn(CalendarContract.Events.ALL_DAY) == 1
            // A DTEND of 0 is taken as missing, as in repeating rows that are written with
            // DURATION instead (see fillEventContentValues), so the end comes from the duration;
            // an empty duration gives an end equal to the start.
            if (endTS == 0L) {
                endTS = startTS + parseDuration(cursor.getStringColumn(CalendarContract.Events.DURATION) ?: "")
            }
            val rrule = cursor.getStringColumn(CalendarContract.Events.RRULE) ?: ""
            val repetition = Parser.parseRecurrenceRule(startTS, rrule)
            // Sorted by minutes, so the three smallest offsets fill reminder1 to reminder3;
            // missing ones become REMINDER_OFF and extra ones are dropped.
            val reminders = getCalDAVEventReminders(eventId)
            // The cancelled occurrences of the event are its repetition exceptions.
            val exceptions = ArrayList<String>()
            val exceptionSelection = "${CalendarContract.Events.ORIGINAL_ID} = ? AND ${CalendarContract.Events.STATUS} = ${CalendarContract.Events.STATUS_CANCELED}"
            // One more query per event, for its cancelled instances; an all-day instance is first
            // moved to local midnight, so its day code names the right day.
            context.queryAndForEach(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events.ORIGINAL_INSTANCE_TIME), exceptionSelection, arrayOf(eventId.toString())) {
                val instanceTS = it.getLongColumn(CalendarContract.Events.ORIGINAL_INSTANCE_TIME) / 1000L
                exceptions.add(Formatter.getDayCodeFromTS(if (isAllDay) allDayToLocal(instanceTS) else instanceTS))
            }
            // All-day times come back from midnight UTC: a one-day event on 3 March, stored from 3
            // March 00:00 UTC to 4 March 00:00 UTC, becomes local 3 March 00:00 to 23:59:59
            // through the -1.
            val event = Events(
                id = existingIds[importId],
                startTs = if (isAllDay) allDayToLocal(startTS) else startTS,
                endTs = if (isAllDay) allDayToLocal(endTS) - 1 else endTS,
                title = cursor.getStringColumn(CalendarContract.Events.TITLE) ?: "",
                location = cursor.getStringColumn(CalendarContract.Events.EVENT_LOCATION) ?: "",
                description = cursor.getStringColumn(CalendarContract.Events.DESCRIPTION) ?: "",
                reminder1Minutes = reminders.getOrNull(0)?.minutes ?: Events.REMINDER_OFF,
                reminder2Minutes = reminders.getOrNull(1)?.minutes ?: Events.REMINDER_OFF,
                reminder3Minutes = reminders.getOrNull(2)?.minutes ?: Events.REMINDER_OFF,
                reminder1Type = reminders.getOrNull(0)?.type ?: Events.REMINDER_NOTIFICATION,
                reminder2Type = reminders.getOrNull(1)?.type ?: Events.REMINDER_NOTIFICATION,
                reminder3Type = reminders.getOrNull(2)?.type ?: Events.REMINDER_NOTIFICATION,
                repeatInterval = repetition.repeatInterval,
                repeatRule = repetition.repeatRule,
                repeatLimit = repetition.repeatLimit,
                repetitionExceptions = exceptions,
                attendees = getCalDAVEventAttendees(eventId, calendar),
                importId = importId,
                timeZone = cursor.getStringColumn(CalendarContract.Events.EVENT_TIMEZONE) ?: DateTimeZone.getDefault().id,
                flags = if (isAllDay) Events.FLAG_ALL_DAY else 0,
                eventType = eventTypeId,
                lastUpdated = System.currentTimeMillis(),
                source = source,
                availability = cursor.getIntColumn(CalendarContract.Events.AVAILABILITY),
                color = cursor.getIntColumn(CalendarContract.Events.EVENT_COLOR)
            )
            // Recorded before the write, so the sweep after the loop keeps this copy.
            fetchedImportIds.add(importId)
            // addToCalDAV and updateAtCalDAV are false here, so the import never writes back to
            // the provider it just read.
            if (event.id == null) {
                helper.insertEvent(event, false, false)
            } else {
                helper.updateEvent(event, false, false)
            }
        }
        // Local copies whose import ids did not come back this time are deleted, with
        // deleteFromCalDAV false, so only local rows go.
        val goneIds = existingIds.filterKeys { it !in fetchedImportIds }.values.filterNotNull()
        helper.deleteEvents(goneIds, false)
    }

    /**
     * Each row is added to the list as a Reminder; the ascending sort fixes which three
     * fetchEvents keeps.
     */
    private fun getCalDAVEventReminders(eventId: Long): List<Reminder> {
        val reminders = ArrayList<Any>()
        val projection = arrayOf(Reminders.MINUTES, Reminders.METHOD)
        context.queryAndForEach(Reminders.CONTENT_URI, projection, "${Reminders.EVENT_ID} = ?", arrayOf(eventId.toString()), false, CursorRowMapper(reminders, 1))
        return reminders.map { it as Reminder }.sortedBy { it.minutes }
    }

    /**
     * Each attendee row is passed to the ActionCallback given the attendees list, and each
     * Attendee in that list is then stored as one Gson JSON string.
     */
    private fun getCalDAVEventAttendees(eventId: Long, calendar: CalendarDAVCalendar): List<String> {
        val attendees = ArrayList<Attendee>()
        val projection = arrayOf(Attendees.ATTENDEE_NAME, Attendees.ATTENDEE_EMAIL, Attendees.ATTENDEE_STATUS, Attendees.ATTENDEE_RELATIONSHIP)
        val callback = ActionCallback(7, calendar, attendees)
        context.queryAndForEach(Attendees.CONTENT_URI, projection, "${Attendees.EVENT_ID} = ?", arrayOf(eventId.toString()), false) {
            callback(it)
        }
        val gson = Gson()
        return attendees.map { gson.toJson(it) }
    }

    /** Writes a new device calendar event to the provider and keeps its provider id. */
    fun insertCalDAVEvent(event: Events) {
        try {
            // A null uri means the provider made no row; the local event then keeps its old import
            // id.
            val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, fillEventContentValues(event)) ?: return
            // The last path segment of the new uri is the provider's event id.
            val eventRemoteId = ContentUris.parseId(uri)
            setupCalDAVEventReminders(event, eventRemoteId)
            // Same form as in fetchCalDAVCalendarEvents, so the next refresh updates this local
            // row rather than importing a second copy.
            val importId = "${event.getCalendarId()}-$eventRemoteId"
            event.importId = importId
            // event.id must already be set: insertEvent saves the row before calling here.
            context.getEventsDao().updateEventImportIdAndSource(importId, event.source, event.id!!)
        } catch (e: Exception) {
            context.showToast(e.message)
        }
    }

    fun updateCalDAVEvent(event: Events) {
        val eventRemoteId = event.getCalendarEventId()
        try {
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventRemoteId)
            context.contentResolver.update(uri, fillEventContentValues(event), null, null)
            // Reminders are rewritten after the row update so the provider holds the event's
            // current set.
            setupCalDAVEventReminders(event, eventRemoteId)
        } catch (e: Exception) {
            context.showToast(e.message)
        }
    }

    fun deleteCalDAVEvent(event: Events) {
        try {
            // The provider row is found by the id taken from the event's import id.
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.getCalendarEventId())
            context.contentResolver.delete(uri, null, null)
        } catch (e: Exception) {
            context.showToast(e.message)
        }
    }

    private fun setupCalDAVEventReminders(event: Events, eventRemoteId: Long) {
        // All old reminders go first, so the provider ends up with just the event's current
        // reminders and no duplicates.
        context.contentResolver.delete(Reminders.CONTENT_URI, "${Reminders.EVENT_ID} = ?", arrayOf(eventRemoteId.toString()))
        event.getReminders().forEach {
            val values = ContentValues().apply {
                put(Reminders.MINUTES, it.minutes)
                // Type 1 is written as an email reminder; any other type as an alert.
                put(Reminders.METHOD, if (it.type == 1) Reminders.METHOD_EMAIL else Reminders.METHOD_ALERT)
                put(Reminders.EVENT_ID, eventRemoteId)
            }
            context.contentResolver.insert(Reminders.CONTENT_URI, values)
        }
    }

    private fun fillEventContentValues(event: Events): ContentValues {
        val isAllDay = event.isAllDay()
        // An all-day event is stored from midnight UTC of its first day to midnight UTC after its last.
        val start = if (isAllDay) Formatter.toAllDayTimestamp(event.startTs) else event.startTs
        // Midnight UTC after the last day: a local all-day event from 3 March 00:00 to 23:59:59 is
        // written from 3 March 00:00 UTC to 4 March 00:00 UTC.
        val end = if (isAllDay) Formatter.toAllDayTimestamp(event.endTs) + 86400 else event.endTs
        return ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, event.getCalendarId())
            put(CalendarContract.Events.TITLE, event.title)
            put(CalendarContract.Events.DESCRIPTION, event.description)
            put(CalendarContract.Events.EVENT_LOCATION, event.location)
            put(CalendarContract.Events.ALL_DAY, if (isAllDay) 1 else 0)
            // All-day rows are in UTC to match the midnight-UTC times; an empty local time zone
            // falls back to the device's zone.
            put(CalendarContract.Events.EVENT_TIMEZONE, if (isAllDay) DateTimeZone.UTC.id else event.timeZone.ifEmpty { DateTimeZone.getDefault().id })
            put(CalendarContract.Events.DTSTART, start * 1000L)
            // Repeating rows carry DURATION and RRULE with DTEND null; single rows carry DTEND
            // with the other two null. fetchCalDAVCalendarEvents reads both forms.
            if (event.repeatInterval > 0) {
                putNull(CalendarContract.Events.DTEND)
                // One all-day day gives "P1D"; a 90-minute event gives "PT5400S", which
                // parseDuration reads back as 5400.
                put(CalendarContract.Events.DURATION, if (isAllDay) "P${(end - start) / 86400}D" else "PT${end - start}S")
                put(CalendarContract.Events.RRULE, getRepeatRule(event))
            } else {
                putNull(CalendarContract.Events.RRULE)
                put(CalendarContract.Events.DTEND, end * 1000L)
                putNull(CalendarContract.Events.DURATION)
            }
        }
    }

    /**
     * The RFC 5545 rule of a repeating event, as Parser.parseRecurrenceRule reads it back: the
     * interval, the weekdays of a weekly event, the day of a monthly or yearly one (repeatRule 3:
     * last day, 2: last such weekday, 4: the nth such weekday), and a COUNT or UNTIL limit.
     */
    private fun getRepeatRule(event: Events): String {
        // Only called for repeatInterval above 0.
        val interval = event.repeatInterval
        // The largest unit that divides the interval wins: 1209600 gives WEEK, and 172800 gives
        // DAY.
        val unit = when {
            interval % CalendarEventsHelper.YEAR == 0 -> CalendarEventsHelper.YEAR
            interval % CalendarEventsHelper.MONTH == 0 -> CalendarEventsHelper.MONTH
            interval % CalendarEventsHelper.WEEK == 0 -> CalendarEventsHelper.WEEK
            else -> CalendarEventsHelper.DAY
        }
        val freq = mapOf(CalendarEventsHelper.YEAR to "YEARLY", CalendarEventsHelper.MONTH to "MONTHLY", CalendarEventsHelper.WEEK to "WEEKLY")[unit] ?: "DAILY"
        // 1209600 gives "FREQ=WEEKLY;INTERVAL=2"; an interval below one day still gets INTERVAL=1
        // through maxOf.
        var rule = "FREQ=$freq;INTERVAL=${maxOf(1, interval / unit)}"
        val days = listOf("MO", "TU", "WE", "TH", "FR", "SA", "SU")
        val start = Formatter.getDateTimeFromTS(event.startTs)
        // Joda's dayOfWeek runs from 1 (Monday) to 7 (Sunday), which matches the list index plus
        // one.
        val startDay = days[start.dayOfWeek - 1]
        // Only the low seven bits are weekdays: repeatRule 5 (bits 0 and 2) gives ";BYDAY=MO,WE".
        // With no bits set, the start's weekday is implied.
        if (unit == CalendarEventsHelper.WEEK && event.repeatRule and 127 != 0) {
            rule += ";BYDAY=" + days.filterIndexed { i, _ -> event.repeatRule and (1 shl i) != 0 }.joinToString(",")
        } else if (unit == CalendarEventsHelper.MONTH || unit == CalendarEventsHelper.YEAR) {
            when (event.repeatRule) {
                3 -> rule += ";BYMONTHDAY=-1"
                2 -> rule += ";BYDAY=-1$startDay"
                // The nth such weekday of the month: a start on Monday the 15th gives (14 / 7) + 1
                // = 3, so ";BYDAY=3MO".
                4 -> rule += ";BYDAY=${(start.dayOfMonth - 1) / 7 + 1}$startDay"
            }
        }
        if (event.repeatLimit < 0) {
            // A negative limit is a count: -5 gives ";COUNT=5".
            rule += ";COUNT=${-event.repeatLimit}"
        } else if (event.repeatLimit > 0) {
            // UNTIL is written in UTC with a Z suffix, for example "20250301T120000Z".
            rule += ";UNTIL=" + Formatter.getDateTimeFromTS(event.repeatLimit).withZone(DateTimeZone.UTC).toString("yyyyMMdd'T'HHmmss'Z'")
        }
        return rule
    }

    /** An all-day time in the provider is midnight UTC; locally it is that day's midnight. */
    private fun allDayToLocal(ts: Long): Long =
        Formatter.getDateTimeFromTS(ts).withZone(DateTimeZone.UTC).withZoneRetainFields(DateTimeZone.getDefault()).millis / 1000L

    /** Seconds of an RFC 5545 duration such as "P1D", "PT3600S" or "PT1H30M". */
    private fun parseDuration(duration: String): Long {
        var seconds = 0L
        // Each number-and-letter pair is added up; the P and T markers are not matched, so any M
        // counts as minutes.
        Regex("(\\d+)([WDHMS])").findAll(duration).forEach {
            val value = it.groupValues[1].toLong()
            // "PT1H30M" gives 3600 + 1800 = 5400 seconds, and a "P2W" gives 1209600.
            seconds += when (it.groupValues[2]) {
                "W" -> value * 604800
                "D" -> value * 86400
                "H" -> value * 3600
                "M" -> value * 60
                else -> value
            }
        }
        // An empty or unparsable string gives 0.
        return seconds
    }
}
