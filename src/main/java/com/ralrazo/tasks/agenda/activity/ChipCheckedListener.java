/*
 * Forwards a compound button's new checked state to setAllDay when actionType is 0; any other
 * actionType returns without doing anything.
 */
package com.ralrazo.tasks.agenda.activity;

import android.view.KeyEvent;
import android.widget.CompoundButton;


/**
 * An actionType of 0 expects an AddEventsActivity.
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int actionType;
    /**
     * Typed as KeyEvent.Callback, which Activity implements, so any activity can be stored here;
     * the cast happens only when an event arrives.
     */
    public final KeyEvent.Callback view;

    public ChipCheckedListener(KeyEvent.Callback callback, int i) {

        this.actionType = i;
        this.view = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {

        KeyEvent.Callback callback = this.view;

        switch (actionType) {

            case 0:
                ((AddEventsActivity) callback).setAllDay(z);
                return;
        }
    }
}
