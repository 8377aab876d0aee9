package com.ralrazo.tasks.agenda.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Holds no views, so getRoot is of no use to callers.
 */
public final class DayMonthlyNumberViewBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        // This binding keeps no reference to its root view
        return null;
    }
}
