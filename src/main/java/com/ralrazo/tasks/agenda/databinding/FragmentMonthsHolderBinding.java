package com.ralrazo.tasks.agenda.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps no views, so callers must not use getRoot.
 */
public final class FragmentMonthsHolderBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        // This binding keeps no reference to its root view
        return null;
    }
}
