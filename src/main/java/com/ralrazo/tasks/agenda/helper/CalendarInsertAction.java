package com.ralrazo.tasks.agenda.helper;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import com.ralrazo.tasks.agenda.database.converters.Converters;
import com.ralrazo.tasks.agenda.database.dao.EventsDao;
import com.ralrazo.tasks.agenda.database.entity.Events;
import com.ralrazo.tasks.agenda.utils.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Skips one occurrence of a repeating event. The day of newStartTS becomes a local repetition
 * exception and reminders are rescheduled. For a device calendar's event, with calendar permission, a
 * cancelled instance is also inserted into the system calendar.
 */
public final class CalendarInsertAction implements Function0 {
    public final CalendarEventsHelper helper;
    public final long id;
    public final long newStartTS;

    public CalendarInsertAction(CalendarEventsHelper calendarEventsHelper, long id, long newStartTS) {
        this.helper = calendarEventsHelper;
        this.id = id;
        this.newStartTS = newStartTS;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CalendarEventsHelper calendarEventsHelper = this.helper;
        EventsDao eventsDao = calendarEventsHelper.eventsDao;
        Events event = eventsDao.getById(this.id);
        // An id with no stored event does nothing.
        if (event != null) {
            long newStart = this.newStartTS;
            event.addRepetitionException(Formatter.getDayCodeFromTS(newStart));
            eventsDao.updateRepetitionExceptions(this.id, new Converters().fromStringList(event.getRepetitionExceptions()));
            Context context = calendarEventsHelper.context;
            ContextKt.scheduleEventReminders(context, event, false);
            // Only a device calendar's event has a copy in the calendar provider.
            if (!event.isLocal() && Utils.Companion.hasCalendarPermissions(context)) {
                CalendarDAVHelper davHelper = ContextKt.getDavHelper(context);
                Context davContext = davHelper.context;
                Uri uri = CalendarContract.Events.CONTENT_URI;
                boolean isAllDay = event.isAllDay();
                long msPerSecond = 1000;
                // Event times here are in seconds, and the provider expects milliseconds. For
                // example, 1,700,000,000 becomes 1,700,000,000,000. All-day events pass through
                // Formatter.toAllDayTimestamp first.
                long startMillis = (isAllDay ? Formatter.toAllDayTimestamp(newStart) : newStart) * msPerSecond;
                // The cancelled instance keeps the event's length. For example, startTS 1,000 and
                // endTS 4,600 give 3,600,000 ms.
                long durationMillis = (event.getEndTs() - event.getStartTs()) * msPerSecond;
                // Cancelled instance of the original event for the skipped occurrence
                ContentValues contentValues = new ContentValues();
                contentValues.put("calendar_id", Integer.valueOf(event.getCalendarId()));
                contentValues.put("dtstart", Long.valueOf(startMillis));
                contentValues.put("dtend", Long.valueOf(startMillis + durationMillis));
                contentValues.put("eventTimezone", event.getTimeZone());
                contentValues.put("original_id", Long.valueOf(event.getCalendarEventId()));
                // originalInstanceTime equals dtstart, tying the row to the occurrence at that
                // start. Status 2 is CalendarContract.Events.STATUS_CANCELED.
                contentValues.put("originalInstanceTime", Long.valueOf(startMillis));
                contentValues.put("eventStatus", (Integer) 2);
                if (isAllDay) {
                    contentValues.put("originalAllDay", (Integer) 1);
                } else {
                    contentValues.put("originalAllDay", (Integer) 0);
                }
                // A failed insert only shows a toast. The local exception written above stays.
                try {
                    davContext.getContentResolver().insert(uri, contentValues);
                    davHelper.refreshEvent(event);
                } catch (Exception e) {
                    ContextKt.showToast(davContext, e.getMessage());
                }
            }
        }
        return Unit.INSTANCE;
    }
}
