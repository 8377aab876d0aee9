/*
 * Binds the item_week_events layout: a LinearLayout root holding a second LinearLayout,
 * eventsContainer, and a dayText TextView. inflate builds the layout and calls bind, which finds
 * eventsContainer then dayText below the root and throws a NullPointerException naming the first
 * missing id.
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

public final class ItemWeekEventsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Found by id among the root's children, so it is a different view from rootLayout even though
     * both are LinearLayout.
     */
    @NonNull
    public final LinearLayout eventsContainer;

    @NonNull
    public final TextView dayText;

    /**
     * rootLayout and eventsContainer share a type; swapping them compiles and makes getRoot return
     * the inner container.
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

    @NonNull
    public static ItemWeekEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeekEventsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; parent only supplies layout params and must
        // be non-null to attach.
        View root = inflater.inflate(R.layout.item_week_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWeekEventsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.eventsContainer;
            LinearLayout eventsContainer = ViewBindings.findChildViewById(rootView, id);
            if (eventsContainer == null) {
                break missingId;
            }

            id = R.id.dayText;
            TextView dayText = ViewBindings.findChildViewById(rootView, id);
            if (dayText == null) {
                break missingId;
            }

            // The root cast runs only after both lookups succeed.
            return new ItemWeekEventsBinding((LinearLayout) rootView, eventsContainer, dayText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
