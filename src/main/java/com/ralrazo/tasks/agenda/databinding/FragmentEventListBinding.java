/*
 * Binds the fragment_event_list layout: a RelativeLayout root holding two TextViews and a
 * MyRecyclerView. inflate builds the layout and calls bind, which finds emptyText, titleText and
 * eventsRecyclerView below the root in that order and throws a NullPointerException naming the
 * first missing id.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;
import com.ralrazo.tasks.agenda.eventlist.MyRecyclerView;

public final class FragmentEventListBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MyRecyclerView eventsRecyclerView;

    /**
     * bind passes the same root view as rootLayout and rootLayout2; only rootLayout is stored, so
     * rootLayout2 has no effect on the binding. emptyText and titleText share a type, so the
     * compiler does not check their order.
     */
    public FragmentEventListBinding(@NonNull RelativeLayout rootLayout,
                                    @NonNull TextView emptyText,
                                    @NonNull TextView titleText,
                                    @NonNull MyRecyclerView eventsRecyclerView,
                                    @NonNull RelativeLayout rootLayout2) {
        this.rootLayout = rootLayout;
        this.emptyText = emptyText;
        this.titleText = titleText;
        this.eventsRecyclerView = eventsRecyclerView;
    }

    @NonNull @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the returned view; parent, if given, only supplies
        // layout params.
        View root = inflater.inflate(R.layout.fragment_event_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEventListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The view under this id must be a MyRecyclerView or a subclass of it, or this
            // assignment throws ClassCastException.
            id = R.id.eventsRecyclerView;
            MyRecyclerView eventsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (eventsRecyclerView == null) {
                break missingId;
            }

            // The root is cast twice, once per RelativeLayout parameter; both casts fail the same
            // way if it is another type.
            return new FragmentEventListBinding((RelativeLayout) rootView, emptyText, titleText, eventsRecyclerView,
                    (RelativeLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
