/*
 * Binds activity_events_search: inflate builds the layout, and bind finds the search field, the
 * back and clear images, keyboardSpace, the results list and both placeholder texts. The lookups
 * go in that order, and the first one that finds nothing stops bind, which throws a
 * NullPointerException naming that id. main is not looked up: it is the root LinearLayout again,
 * so rootView and main hold the same view.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;
import com.ralrazo.tasks.agenda.eventlist.MyRecyclerView;

/**
 * activity_events_search: the search field, the results list, the "no results" text (searchPlaceholder)
 * and the empty-search hint (searchPlaceholder2).
 */
public final class ActivityEventsSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClear;

    /**
     * Held as a plain View, so only View methods can be reached without a cast.
     */
    @NonNull
    public final View keyboardSpace;

    /**
     * The same object as rootView, set from the root in bind.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final MyRecyclerView rvSearchResults;

    @NonNull
    public final TextView searchPlaceholder;

    @NonNull
    public final TextView searchPlaceholder2;

    private ActivityEventsSearchBinding(@NonNull LinearLayout rootView,
                                        @NonNull EditText etSearch,
                                        @NonNull ImageView ivBack,
                                        @NonNull ImageView ivClear,
                                        @NonNull View keyboardSpace,
                                        @NonNull LinearLayout main,
                                        @NonNull MyRecyclerView rvSearchResults,
                                        @NonNull TextView searchPlaceholder,
                                        @NonNull TextView searchPlaceholder2) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.keyboardSpace = keyboardSpace;
        this.main = main;
        this.rvSearchResults = rvSearchResults;
        this.searchPlaceholder = searchPlaceholder;
        this.searchPlaceholder2 = searchPlaceholder2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEventsSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEventsSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; when attachToParent is true, a null parent
        // makes addView throw.
        View root = inflater.inflate(R.layout.activity_events_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the layout's own top view, whether or not it was just added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityEventsSearchBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // The constructor is reached only if all seven lookups found views; any miss jumps to the
        // throw with id still set.
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            // Looked up as a plain View, so any view type under this id passes the check.
            id = R.id.keyboardSpace;
            View keyboardSpace = ViewBindings.findChildViewById(rootView, id);
            if (keyboardSpace == null) {
                break missingId;
            }

            id = R.id.rvSearchResults;
            // The result is cast to MyRecyclerView on assignment, so a view of another type under
            // this id throws ClassCastException instead of the missing-view error.
            MyRecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchResults == null) {
                break missingId;
            }

            id = R.id.searchPlaceholder;
            TextView searchPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (searchPlaceholder == null) {
                break missingId;
            }

            id = R.id.searchPlaceholder2;
            TextView searchPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
            if (searchPlaceholder2 == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as main; both casts fail if the
            // root is not a LinearLayout.
            return new ActivityEventsSearchBinding((LinearLayout) rootView, etSearch, ivBack, ivClear, keyboardSpace, (LinearLayout) rootView, rvSearchResults, searchPlaceholder, searchPlaceholder2);
        }
        // The message carries the full resource name of the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
