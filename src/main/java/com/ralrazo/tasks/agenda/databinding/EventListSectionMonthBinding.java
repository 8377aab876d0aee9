package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a month section: monthText inside rootLayout, which getRoot returns.
 */
public final class EventListSectionMonthBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView monthText;

    /**
     * Both views are stored as given, with no null check.
     */
    public EventListSectionMonthBinding(@NonNull LinearLayout rootLayout, @NonNull TextView monthText) {
        this.rootLayout = rootLayout;
        this.monthText = monthText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
