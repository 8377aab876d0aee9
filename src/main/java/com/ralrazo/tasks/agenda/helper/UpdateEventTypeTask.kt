package com.ralrazo.tasks.agenda.helper

import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.database.entity.EventType

/**
 * Saves the event type of a newly found device calendar, off the main thread.
 */
class UpdateEventTypeTask(
    private val helper: CalendarEventsHelper,
    private val eventType: EventType,
    private val activity: BaseActivity
) : () -> Unit {
    override fun invoke() {
        // The sync's import (CalendarDAVHelper) may have made this calendar's type meanwhile: one type per calendar.
        synchronized(CalendarDAVHelper.eventTypeLock) {
            if (helper.eventTypesDao.getEventTypeWithCalendarId(eventType.caldavCalendarId) == null) {
                helper.insertEventType(eventType)
            }
        }
    }
}
