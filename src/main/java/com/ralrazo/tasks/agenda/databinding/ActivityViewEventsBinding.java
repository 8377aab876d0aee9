/*
 * Wraps the activity_view_events layout so its text views, icons and containers are reached as
 * typed fields. Either inflate overload ends in bind, which checks six child ids in field order
 * and throws on the first absent one, so a returned binding holds every view. The root is a
 * FrameLayout, separate from the LinearLayout found as layout.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * activity_view_events: an event's title and description, with back (view1), delete (row) and
 * the options menu (ivMenu).
 */
public final class ActivityViewEventsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView ivMenu;

    /**
     * Found by id among the root's children, so it is a different view from getRoot(), which is
     * typed FrameLayout.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final LinearLayout row;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView view1;

    /**
     * Argument order must match bind's call. description and title are both TextView, ivMenu and
     * view1 both ImageView, and layout and row both LinearLayout, so swapping within a pair
     * compiles and binds the wrong views.
     */
    private ActivityViewEventsBinding(@NonNull FrameLayout rootView,
                                      @NonNull TextView description,
                                      @NonNull ImageView ivMenu,
                                      @NonNull LinearLayout layout,
                                      @NonNull LinearLayout row,
                                      @NonNull TextView title,
                                      @NonNull ImageView view1) {
        this.rootView = rootView;
        this.description = description;
        this.ivMenu = ivMenu;
        this.layout = layout;
        this.row = row;
        this.title = title;
        this.view1 = view1;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityViewEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewEventsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only gives the inflater a source for the root's layout params. Attaching
        // happens in the branch below, so a true flag with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_view_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityViewEventsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            // Lookups stop at the first miss. If ivMenu and view1 are both absent, the second
            // lookup breaks, the message names ivMenu, and the sixth lookup never runs.
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.row;
            LinearLayout row = ViewBindings.findChildViewById(rootView, id);
            if (row == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view1;
            ImageView view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            // A top element other than FrameLayout throws ClassCastException here, after all six
            // lookups have passed.
            return new ActivityViewEventsBinding((FrameLayout) rootView, description, ivMenu, layout, row, title, view1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
