package com.ralrazo.tasks.agenda.helper

import com.ralrazo.tasks.agenda.activity.AddEventsAction
import com.ralrazo.tasks.agenda.database.entity.Events

/**
 * EventUpdateTask stores an edited occurrence of an existing event as a new event,
 * adjusting its repeat limit and deleting the original event when the edited
 * occurrence is the original's first one.
 *
 * @param event The event that needs to be stored with its new values.
 * @param helper Helper class that provides utility functions for handling calendar operations.
 * @param timestamp The timestamp of the edited occurrence.
 * @param activityRef Reference to the action notified once the event is stored.
 */
class EventUpdateTask(
    private val event: Events,
    private val helper: CalendarEventsHelper,
    private val timestamp: Long,
    private val activityRef: AddEventsAction
) : () -> Unit {
    override fun invoke() {
        val oldEventId = event.id!!
        // If the original row no longer exists, nothing is excluded or inserted.
        val oldEvent = helper.eventsDao.getById(event.id!!) ?: return

        // If both keep the same COUNT, the new series gets only the remaining occurrences. With
        // limit -10 and the edit 3 intervals after start, the integer division gives -10 + 3 = -7.
        if (oldEvent.repeatLimit < 0L && event.repeatLimit < 0L && oldEvent.repeatLimit == event.repeatLimit) {
            event.repeatLimit =
                event.repeatLimit + (timestamp - oldEvent.startTs) / oldEvent.repeatInterval
        }

        // Clearing the id makes insertEvent create a new row instead of overwriting the original.
        event.id = null

        // The original series ends before the edited occurrence; the new event covers it and the rest.
        helper.addEventRepeatLimit(oldEventId, timestamp)
        if (timestamp == oldEvent.startTs) {
            // If timestamps match, delete the old event.
            helper.deleteEvents(listOf(oldEventId), true)
        }

        // Proceed with storing the updated event.
        helper.insertEvent(event, true, true) {
            activityRef.onEventUpdated()
        }
    }
}
