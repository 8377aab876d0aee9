/*
 * Binds the event_list_section_day layout, whose root is itself a TextView. bind searches no ids:
 * it casts the given view once per field, so rootView and sectionDayText are the same object and
 * getRoot returns the text view directly.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrazo.tasks.agenda.R;

/**
 * event_list_section_day: a day heading of the agenda list (kept hidden: the rows show the date).
 */
public final class EventListSectionDayBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView sectionDayText;

    /**
     * Private, so bind and the inflate methods are the only ways to build one.
     */
    private EventListSectionDayBinding(@NonNull TextView rootView,
                                       @NonNull TextView sectionDayText) {
        this.rootView = rootView;
        this.sectionDayText = sectionDayText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EventListSectionDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventListSectionDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_list_section_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventListSectionDayBinding bind(@NonNull View rootView) {
        // A root that is not a TextView throws ClassCastException; there is no missing-id path,
        // since nothing is searched.
        return new EventListSectionDayBinding((TextView) rootView, (TextView) rootView);
    }
}
