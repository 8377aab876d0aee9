package com.ralrazo.tasks.agenda.helper

import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.database.entity.Events
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.google.android.material.color.MaterialColors

/**
 * EventLoader is an implementation of the Kotlin `invoke()` operator, designed for loading events
 * for a calendar application. This class handles fetching events based on various parameters
 * like date range, calendar ID, and search query, and it processes these events by applying colors and delivering
 * them via a callback.
 *
 * @param helper The helper class for accessing the calendar events storage.
 * @param endTime The end time for the event query range.
 * @param startTime The start time for the event query range.
 * @param calendarId The ID of the specific calendar to filter events, use -1 to get events from all calendars.
 * @param searchMode Flag to determine if the query should search for events based on a text query.
 * @param query The text used for searching events when `searchMode` is true.
 * @param callback The function to handle the loaded events.
 */
class EventLoader(
    private val helper: CalendarEventsHelper,
    private val endTime: Long,
    private val startTime: Long,
    private val calendarId: Long,
    private val searchMode: Boolean,
    private val query: String,
    private val callback: (events: List<Events>) -> Unit
) : () -> Unit {

    override fun invoke() {
        val events = ArrayList<Events>()
        val eventsDb = helper.eventsDao
        val context = helper.context

        // The views (all calendars, calendarId -1) show the displayed event types only, as search does.
        if (searchMode || calendarId == -1L) {
            context.init()
            val eventTypes = PreferenceManager.getDisplayEventTypes()
            // If no event types are set to display, the callback gets an empty list and no queries
            // run.
            if (eventTypes.isEmpty()) {
                callback(ArrayList())
                return
            }

            // A failing query leaves events empty, and extra events are still added below.
            try {
                val eventTypeIds = PreferenceManager.getDisplayEventTypeIds()
                if (query.isEmpty()) {
                    events.addAll(eventsDb.getSingleEventsInRange(startTime, endTime, eventTypeIds))
                } else {
                    events.addAll(eventsDb.searchSingleEvents(startTime, endTime, eventTypeIds, "%$query%"))
                }
            } catch (e: Exception) {
                // Events that fail to load are left out
            }
        } else {
            // -1 means events from all calendars active in the range.
            val newEvents = if (calendarId == -1L) {
                eventsDb.getActiveEventsInRange(startTime, endTime)
            } else {
                eventsDb.getOverlappingEvents(calendarId, startTime, endTime)
            }
            events.addAll(newEvents)
        }

        // Extra events come after the stored ones, so distinctBy keeps the stored copy when an id
        // and start collide; the occurrences of one repeating event share its id.
        events.addAll(helper.getExtraEvents(endTime, startTime, calendarId, searchMode || calendarId == -1L, query))

        val filteredEvents = events
            .asSequence()
            .distinctBy { "${it.id}-${it.startTs}" }
            .filter { it.id != null }
            .toList()

        // Built once, mapping event type id to colour, so the loop below does no per-event lookup
        // of types.
        val eventTypeColors = LongSparseArray<Int>().apply {
            context.getEventTypesDao().getEventTypes().forEach {
                put(it.id!!, it.color)
            }
        }

        filteredEvents.forEach { event ->
            event.updateState()
            eventsDb.getById(event.id!!)

            // A colour of 0 counts as unset. It falls back to the event type's colour, then the
            // theme attribute, then the primary colour.
            if (event.color == 0) {
                event.color = eventTypeColors.get(event.eventType)
                    ?: MaterialColors.getColor(
                        context,
                        R.attr.calendar_task_color,
                        ContextCompat.getColor(context, R.color.color_primary)
                    )
            }
        }

        callback(filteredEvents)
    }
}
