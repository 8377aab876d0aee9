package com.ralrazo.tasks.agenda.activity;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

/**
 * An actionType of 0 expects an AddEventsActivity. Any other value expects a Chip.
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int actionType;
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
                int i = AddEventsActivity.NO_VALUE;
                ((AddEventsActivity) callback).setAllDay(z);
                return;
            default:
                Chip chip = (Chip) callback;

                // The chip's listener l is notified before k. Each is skipped when null, and k
                // receives the original compoundButton.
                MaterialCheckable.OnCheckedChangeListener onCheckedChangeListener = chip.l;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.a(chip, z);
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = chip.k;
                if (onCheckedChangeListener2 != null) {
                    onCheckedChangeListener2.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
        }
    }
}
