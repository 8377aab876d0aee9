package com.ralrazo.tasks.agenda.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Has no fields, so callers get no usable view from getRoot.
 */
public final class DayMonthlyEventViewWidgetBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        // This binding keeps no reference to its root view
        return null;
    }
}
