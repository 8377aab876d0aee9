package com.ralrazo.tasks.agenda.helper;

import com.ralrazo.tasks.agenda.activity.AddEventsAction;
import com.ralrazo.tasks.agenda.database.entity.Events;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred update: the new times are stored on the event, and then it is saved. Only non-local
 * events pass true as the third argument to updateEvent.
 */
public final class EventUpdateAction implements Function0 {
    public final AddEventsAction callback;
    public final long endMillis;
    public final CalendarEventsHelper helper;
    public final Events event;
    public final long startMillis;

    public EventUpdateAction(CalendarEventsHelper calendarEventsHelper, Events events, long startMillis, long endMillis, AddEventsAction addEventsAction) {
        this.helper = calendarEventsHelper;
        this.event = events;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.callback = addEventsAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The times must be set before updateEvent runs, or the save sees the old ones.
        this.helper.updateEventTimes(this.event, this.startMillis, this.endMillis);
        this.helper.updateEvent(this.event, !this.event.isLocal(), true, this.callback);
        return Unit.INSTANCE;
    }
}
