package com.ralrazo.tasks.agenda.helper

import android.app.Activity
import android.content.Context
import com.ralrazo.tasks.agenda.database.dao.EventTypesDao
import com.ralrazo.tasks.agenda.database.dao.EventsDao
import com.ralrazo.tasks.agenda.database.entity.EventType
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils
import org.joda.time.DateTime

/**
 * Every read and write of events and event types goes through here. Times are in seconds.
 * Repeating events are stored once; their occurrences in a range are built on the fly, each a copy
 * with the same id and its own start and end.
 */
class CalendarEventsHelper(@JvmField val context: Context) {
    @JvmField
    val eventsDao: EventsDao = context.getEventsDao()

    @JvmField
    val eventTypesDao: EventTypesDao = context.getEventTypesDao()

    /**
     * Loads the events between fromTS and toTS in the background and hands them to callback.
     * eventId above 0 keeps to that event; a searchQuery limits the result to the displayed event
     * types and to events whose title, location or description contains it.
     */
    fun getEvents(
        fromTS: Long,
        toTS: Long,
        eventId: Long = -1L,
        searchQuery: String? = null,
        callback: (events: ArrayList<Events>) -> Any?
    ) {
        val id = if (eventId > 0L) eventId else -1L
        Utils.runInBackground(
            EventLoader(this, toTS, fromTS, id, searchQuery != null, searchQuery ?: "") {
                callback(ArrayList(it))
            }
        )
    }

    /**
     * The occurrences of the event with this id in the range, at most limit of them, in time order.
     */
    fun getRecentEvents(fromTS: Long, toTS: Long, eventId: Long, limit: Int): List<Events> {
        val events = ArrayList<Events>()
        events.addAll(eventsDao.getOverlappingEvents(eventId, fromTS, toTS))
        eventsDao.getRepeatableEventById(eventId, toTS).forEach {
            events.addAll(getOccurrences(it, fromTS, toTS))
        }
        return events.sortedBy { it.startTs }.take(limit)
    }

    /** The occurrences of all repeating events in the range. */
    fun loadEvents(fromTS: Long, toTS: Long): List<Events> {
        val events = ArrayList<Events>()
        eventsDao.getRepeatableEventsOrTasksWithTypes(toTS).forEach {
            events.addAll(getOccurrences(it, fromTS, toTS))
        }
        return events
    }

    /**
     * The occurrences of repeating events in the range, to go with the single events the DAO
     * returns: of the one event with eventId (-1: of all), or in search mode of the displayed types
     * and matching the query.
     */
    fun getExtraEvents(toTS: Long, fromTS: Long, eventId: Long, searchMode: Boolean, query: String): List<Events> {
        val repeating = if (searchMode) {
            val eventTypeIds = PreferenceManager.getDisplayEventTypeIds()
            if (query.isEmpty()) {
                eventsDao.getRepeatableEventsOfTypes(toTS, eventTypeIds)
            } else {
                eventsDao.searchRepeatableEventsOfTypes(toTS, eventTypeIds, "%$query%")
            }
        } else if (eventId == -1L) {
            eventsDao.getRepeatableEventsOrTasksWithTypes(toTS)
        } else {
            eventsDao.getRepeatableEventById(eventId, toTS)
        }
        val events = ArrayList<Events>()
        repeating.forEach {
            events.addAll(getOccurrences(it, fromTS, toTS))
        }
        return events
    }

    /**
     * The occurrences of a repeating event that overlap the range. The repeat interval is in
     * seconds: a multiple of 604800 repeats weekly (on the weekdays of the repeatRule bits, Monday
     * 1 to Sunday 64), of 2592001 monthly, of 31536000 yearly, any other value every that many
     * days. repeatLimit 0 repeats forever, a positive value up to that time, a negative one that
     * many times. Days in repetitionExceptions are skipped.
     */
    fun getOccurrences(event: Events, fromTS: Long, toTS: Long): List<Events> {
        val occurrences = ArrayList<Events>()
        val interval = event.repeatInterval
        if (interval <= 0) {
            if (event.startTs <= toTS && event.endTs >= fromTS) occurrences.add(event)
            return occurrences
        }
        val duration = event.endTs - event.startTs
        val first = Formatter.getDateTimeFromTS(event.startTs)
        val maxCount = if (event.repeatLimit < 0) -event.repeatLimit else Long.MAX_VALUE
        val until = if (event.repeatLimit > 0) event.repeatLimit else Long.MAX_VALUE
        val weekly = interval % WEEK == 0
        val weekDays = if (weekly && event.repeatRule and 127 != 0) event.repeatRule else 1 shl (first.dayOfWeek - 1)

        var count = 0L
        var step = 0
        while (true) {
            val starts = ArrayList<DateTime>()
            when {
                weekly -> {
                    val weekStart = first.minusDays(first.dayOfWeek - 1).plusWeeks(step * (interval / WEEK))
                    for (day in 0 until 7) {
                        if (weekDays and (1 shl day) != 0) {
                            val start = weekStart.plusDays(day)
                            if (!start.isBefore(first)) starts.add(start)
                        }
                    }
                }
                interval % MONTH == 0 -> starts.add(first.plusMonths(step * (interval / MONTH)))
                interval % YEAR == 0 -> starts.add(first.plusYears(step * (interval / YEAR)))
                else -> starts.add(first.plusDays(step * maxOf(1, interval / DAY)))
            }
            for (start in starts) {
                val startTS = start.millis / 1000L
                if (count >= maxCount || startTS > until || startTS > toTS) {
                    return occurrences
                }
                count++
                val endTS = startTS + duration
                if (endTS >= fromTS && !event.repetitionExceptions.contains(Formatter.getDayCodeFromTS(startTS))) {
                    occurrences.add(event.copy(startTs = startTS, endTs = endTS))
                }
            }
            step++
        }
    }

    /**
     * Saves a new event (an id of null or 0 gets a new one), schedules its reminders, copies a
     * device calendar event to the calendar provider when addToCalDAV, then calls callback with
     * the row id.
     */
    fun insertEvent(event: Events, addToCalDAV: Boolean, showToasts: Boolean, callback: ((id: Long) -> Any?)? = null) {
        if (event.id == 0L) {
            event.id = null
        }
        event.id = eventsDao.insertOrUpdate(event)
        context.scheduleEventReminders(event, showToasts)
        if (addToCalDAV && !event.isLocal()) {
            context.getDavHelper().insertCalDAVEvent(event)
        }
        callback?.invoke(event.id!!)
    }

    /** Saves the changed event, reschedules its reminders, and updates the device calendar copy. */
    fun updateEvent(event: Events, updateAtCalDAV: Boolean, showToasts: Boolean, callback: (() -> Unit)? = null) {
        eventsDao.insertOrUpdate(event)
        context.cancelReminderAlarm(event.id!!)
        context.scheduleEventReminders(event, showToasts)
        if (updateAtCalDAV && !event.isLocal()) {
            context.getDavHelper().updateCalDAVEvent(event)
        }
        callback?.invoke()
    }

    /**
     * The event holds the new times given to one of its occurrences, whose original times are
     * startTS and endTS: the series keeps its stored first start, moved by the same change.
     */
    fun updateEventTimes(event: Events, startTS: Long, endTS: Long) {
        val shift = (event.id?.let { eventsDao.getById(it) }?.startTs ?: startTS) - startTS
        event.startTs += shift
        event.endTs += shift
    }

    /**
     * Takes these events out of the calendar: rows, reminders and notifications, and with
     * deleteFromCalDAV their device calendar copies.
     */
    fun updateEvents(events: MutableList<Events>, deleteFromCalDAV: Boolean) {
        deleteEvents(events.mapNotNull { it.id }, deleteFromCalDAV)
    }

    /**
     * Deletes the events and the events split off them, cancels their reminders and
     * notifications, and with deleteFromCalDAV removes their device calendar copies.
     */
    fun deleteEvents(ids: List<Long>, deleteFromCalDAV: Boolean) {
        if (ids.isEmpty()) {
            return
        }
        val allIds = ArrayList(ids)
        ids.forEach { allIds.addAll(eventsDao.getEventIdsWithParentId(it)) }
        if (deleteFromCalDAV) {
            allIds.forEach { id ->
                val event = eventsDao.getById(id)
                if (event != null && !event.isLocal()) {
                    context.getDavHelper().deleteCalDAVEvent(event)
                }
            }
        }
        eventsDao.deleteEvents(allIds)
        allIds.forEach {
            context.cancelReminderAlarm(it)
            context.cancelNotification(it)
        }
    }

    /** Skips one occurrence of a repeating event (see CalendarInsertAction). */
    fun excludeOccurrence(eventId: Long, occurrenceTS: Long) {
        CalendarInsertAction(this, eventId, occurrenceTS).invoke()
    }

    /** Ends a repeating event before this occurrence; an occurrence at its start deletes it. */
    fun addEventRepeatLimit(eventId: Long, occurrenceTS: Long) {
        val event = eventsDao.getById(eventId) ?: return
        if (occurrenceTS <= event.startTs) {
            deleteEvents(listOf(eventId), true)
            return
        }
        eventsDao.updateEventRepetitionLimit(occurrenceTS - 1, eventId)
        context.cancelReminderAlarm(eventId)
        event.repeatLimit = occurrenceTS - 1
        context.scheduleEventReminders(event, false)
        if (!event.isLocal()) {
            context.getDavHelper().updateCalDAVEvent(event)
        }
    }

    /**
     * Loads the event types off the main thread and hands them to callback on it; with
     * showWritableOnly the device calendars that may not be written to are left out.
     */
    fun getEventTypes(activity: Activity, showWritableOnly: Boolean, callback: (eventTypes: ArrayList<EventType>) -> Unit) {
        Utils.runInBackground {
            var eventTypes = eventTypesDao.getEventTypes()
            if (showWritableOnly) {
                val writableIds = context.getDavHelper().getCalendars("", true).filter { it.canWrite() }.map { it.id }
                eventTypes = eventTypes.filter { it.caldavCalendarId == 0 || it.caldavCalendarId in writableIds }
            }
            activity.runOnUiThread {
                callback(ArrayList(eventTypes))
            }
        }
    }

    /** Saves the event type and shows its events; returns its id. */
    fun insertEventType(eventType: EventType): Long {
        val id = eventTypesDao.insertOrUpdate(eventType)
        eventType.id = id
        PreferenceManager.addEventType(id.toString())
        return id
    }

    companion object {
        const val DAY = 86400
        const val WEEK = 604800
        const val MONTH = 2592001
        const val YEAR = 31536000
    }
}
