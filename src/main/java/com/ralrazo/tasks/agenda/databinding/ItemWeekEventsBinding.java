package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds dayText and eventsContainer, itself a LinearLayout, under rootLayout.
 */
public final class ItemWeekEventsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout eventsContainer;

    @NonNull
    public final TextView dayText;

    /**
     * rootLayout and eventsContainer are both LinearLayouts. The first argument is the one getRoot
     * returns.
     */
    public ItemWeekEventsBinding(@NonNull LinearLayout rootLayout,
                                 @NonNull LinearLayout eventsContainer,
                                 @NonNull TextView dayText) {
        this.rootLayout = rootLayout;
        this.eventsContainer = eventsContainer;
        this.dayText = dayText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
