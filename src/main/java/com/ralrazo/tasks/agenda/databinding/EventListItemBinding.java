/*
 * Wraps the event_list_item layout so one row's date block, event block and three labels are
 * reached as typed fields. Either inflate overload ends in bind, which checks five child ids in
 * field order and throws naming the first absent one, so a returned binding holds every view.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * event_list_item: an agenda row, the day (number and name) beside the event title.
 */
public final class EventListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llDate;

    @NonNull
    public final LinearLayout llEvent;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvDayName;

    @NonNull
    public final TextView tvTitle;

    /**
     * Two LinearLayout and three TextView parameters sit side by side. Reordering bind's
     * arguments, for example tvDay with tvDayName, would still compile and bind the wrong label.
     */
    private EventListItemBinding(@NonNull LinearLayout rootView,
                                 @NonNull LinearLayout llDate,
                                 @NonNull LinearLayout llEvent,
                                 @NonNull TextView tvDay,
                                 @NonNull TextView tvDayName,
                                 @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llDate = llDate;
        this.llEvent = llEvent;
        this.tvDay = tvDay;
        this.tvDayName = tvDayName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot turn the root's layout_ attributes into layout
        // params, so they are not applied by this call.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from it without
        // attaching. The branch below attaches, and throws NullPointerException if the flag is
        // true and parent is null.
        View root = inflater.inflate(R.layout.event_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventListItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            // Only the first miss is reported. A layout without tvDayName and tvTitle breaks at
            // the fourth lookup, names tvDayName, and never checks tvTitle.
            id = R.id.llDate;
            LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
            if (llDate == null) {
                break missingId;
            }

            id = R.id.llEvent;
            LinearLayout llEvent = ViewBindings.findChildViewById(rootView, id);
            if (llEvent == null) {
                break missingId;
            }

            id = R.id.tvDay;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvDayName;
            TextView tvDayName = ViewBindings.findChildViewById(rootView, id);
            if (tvDayName == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A top element other than LinearLayout throws ClassCastException here, after all five
            // lookups succeed.
            return new EventListItemBinding((LinearLayout) rootView, llDate, llEvent, tvDay, tvDayName, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
