package com.ralrazo.tasks.agenda.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Holds no views, so callers must not expect one from getRoot.
 */
public final class DatePickerDarkBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        // This binding keeps no reference to its root view
        return null;
    }
}
