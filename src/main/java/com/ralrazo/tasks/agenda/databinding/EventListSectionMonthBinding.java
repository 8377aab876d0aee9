/*
 * Binds the event_list_section_month layout: a LinearLayout root with one TextView, monthText,
 * found below it by id. inflate builds the layout and calls bind, which throws a
 * NullPointerException naming the id if monthText is absent and a ClassCastException if the root
 * is not a LinearLayout.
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

public final class EventListSectionMonthBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView monthText;

    /**
     * Public with no checks; callers building it directly must pass the root first and the text
     * second.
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

    @NonNull
    public static EventListSectionMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventListSectionMonthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false so the inflater returns the new root; attaching, when asked, happens
        // on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.event_list_section_month, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventListSectionMonthBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.monthText;
            TextView monthText = ViewBindings.findChildViewById(rootView, id);
            if (monthText == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after monthText is found.
            return new EventListSectionMonthBinding((LinearLayout) rootView, monthText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
