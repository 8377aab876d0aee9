package com.ralrazo.tasks.agenda

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric

/**
 * The system calendar provider, which these machines lack, for the tests: the calendars, events, reminders and
 * attendees that a test and the app write, in tables named after the provider's paths, with the provider's column
 * names. A change is told to the observers of the calendars' URI (on a device the provider notifies its root URI,
 * which reaches them; Robolectric matches observers by exact path).
 */
class TestCalendarProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, account_name TEXT, account_type TEXT, ownerAccount TEXT, calendar_color INTEGER, calendar_access_level INTEGER)")
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, allDay INTEGER DEFAULT 0, rrule TEXT, eventTimezone TEXT, availability INTEGER DEFAULT 0, eventColor INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, original_id INTEGER, originalInstanceTime INTEGER, originalAllDay INTEGER, eventStatus INTEGER)")
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)")
                db.execSQL("CREATE TABLE attendees (_id INTEGER PRIMARY KEY, event_id INTEGER, attendeeName TEXT, attendeeEmail TEXT, attendeeStatus INTEGER, attendeeRelationship INTEGER)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase
        return true
    }

    /** The table of the uri's first path segment, and the row of its id when it has one. */
    private fun where(uri: Uri, selection: String?): String? =
        if (uri.pathSegments.size > 1) "_id = ${ContentUris.parseId(uri)}" + (selection?.let { " AND ($it)" } ?: "") else selection

    private fun changed(count: Long): Long {
        context!!.contentResolver.notifyChange(CalendarContract.Calendars.CONTENT_URI, null)
        return count
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query(uri.pathSegments[0], projection, where(uri, selection), selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, changed(db.insertOrThrow(uri.pathSegments[0], null, values)))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        changed(db.update(uri.pathSegments[0], values, where(uri, selection), selectionArgs).toLong()).toInt()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        changed(db.delete(uri.pathSegments[0], where(uri, selection), selectionArgs).toLong()).toInt()

    override fun getType(uri: Uri): String? = null

    /** Adds a calendar the app may write to; returns its id. */
    fun addCalendar(name: String, account: String, color: Int): Long = insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply {
        put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name)
        put(CalendarContract.Calendars.ACCOUNT_NAME, account)
        put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.example")
        put(CalendarContract.Calendars.OWNER_ACCOUNT, account)
        put(CalendarContract.Calendars.CALENDAR_COLOR, color)
        put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
    }).let { ContentUris.parseId(it) }

    /** Adds an event of an hour (start in seconds) to the calendar; returns its id. */
    fun addEvent(calendarId: Long, title: String, startTS: Long, rrule: String? = null): Long = insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
        put(CalendarContract.Events.CALENDAR_ID, calendarId)
        put(CalendarContract.Events.TITLE, title)
        put(CalendarContract.Events.DTSTART, startTS * 1000)
        put(CalendarContract.Events.EVENT_TIMEZONE, "UTC")
        if (rrule == null) put(CalendarContract.Events.DTEND, startTS * 1000 + 3600000) else put(CalendarContract.Events.DURATION, "PT3600S")
        put(CalendarContract.Events.RRULE, rrule)
    }).let { ContentUris.parseId(it) }

    /** The rows of the events table: column name to value, all as text. */
    fun events(): List<Map<String, String?>> = query(CalendarContract.Events.CONTENT_URI, null, null, null, "_id").use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).associate { c.getColumnName(it) to c.getString(it) } else null }.toList()
    }

    companion object {
        /** Registers a new, empty provider for the CalendarContract authority. */
        fun install(): TestCalendarProvider = Robolectric.setupContentProvider(TestCalendarProvider::class.java, CalendarContract.AUTHORITY)
    }
}
