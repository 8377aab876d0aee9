package com.ralrazo.tasks.agenda.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Holds no views, so getRoot gives callers nothing to attach.
 */
public final class FragmentYearsHolderBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        // This binding keeps no reference to its root view
        return null;
    }
}
