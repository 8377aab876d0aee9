/*
 * Adapter that forwards a Material date picker's positive-button selection, as an untyped Object,
 * to a DatePickedHandler.
 */
package com.ralrazo.tasks.agenda.activity;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

public final class DatePickerConfirmListener implements MaterialPickerOnPositiveButtonClickListener {

    public final DatePickedHandler callback;

    public DatePickerConfirmListener(DatePickedHandler datePickedHandler) {

        this.callback = datePickedHandler;
    }

    @Override // com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
    public final void onPositiveButtonClick(Object obj) {

        // The selection is passed on with no cast, so the handler must cast it to the picker's
        // selection type.
        this.callback.invoke(obj);
    }
}
