package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrazo.tasks.agenda.month.view.MonthViewWrapper;

/**
 * Holds the MonthViewWrapper. getRoot returns rootLayout, never the wrapper.
 */
public final class FragmentMonthBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final MonthViewWrapper monthView;

    /**
     * Both arguments are stored as given.
     */
    public FragmentMonthBinding(@NonNull RelativeLayout rootLayout, @NonNull MonthViewWrapper monthView) {
        this.rootLayout = rootLayout;
        this.monthView = monthView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
