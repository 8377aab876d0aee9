package com.ralrazo.tasks.agenda.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventsActionInvoker implements Function0 {

    public final AddEventsActivity activity;
    public final boolean enabled;

    public EventsActionInvoker(AddEventsActivity addEventsActivity, boolean z) {

        this.activity = addEventsActivity;
        this.enabled = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        int i = AddEventsActivity.NO_VALUE;
        this.activity.saveEvent(this.enabled);
        return Unit.a;
    }
}
