/*
 * Function0 that calls saveEvent on the stored AddEventsActivity with the stored flag and returns
 * Unit, so it can be passed wherever a Function0<Unit> is expected.
 */
package com.ralrazo.tasks.agenda.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventsActionInvoker implements Function0<Unit> {

    public final AddEventsActivity activity;
    public final boolean enabled;

    public EventsActionInvoker(AddEventsActivity addEventsActivity, boolean z) {

        this.activity = addEventsActivity;
        this.enabled = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {

        this.activity.saveEvent(this.enabled);
        return Unit.INSTANCE;
    }
}
