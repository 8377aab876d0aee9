/*
 * Binds a layout whose root is a LinearLayout holding one RecyclerView. The single-argument
 * inflate does its own lookup and throws inline, while the three-argument inflate hands the root
 * to bind; both use the same literal layout and id numbers, so the two paths give the same binding
 * for the same layout. A missing RecyclerView fails with a NullPointerException naming its
 * resource.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

public final class DialogSelectingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public DialogSelectingBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Unlike the three-argument inflate, this one does not go through bind but repeats bind's
     * lookup, so a change to the id or the checks must be made in both places.
     */
    @NonNull
    public static DialogSelectingBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(2131558597, null, false);
        int i = 2131362959;
        // A view of another class under this id throws ClassCastException at this cast.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, i);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(i));
        }
        // The root is cast after the lookup, so a root that is not a LinearLayout fails only once
        // the RecyclerView has been found.
        LinearLayout rootLayout = (LinearLayout) root;
        return new DialogSelectingBinding(rootLayout, recyclerView);
    }

    @NonNull
    public static DialogSelectingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Same literal layout number as the single-argument inflate; attachToRoot false keeps root
        // as the result.
        View root = inflater.inflate(2131558597, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = 2131362959;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when the RecyclerView was found; a non-LinearLayout root throws
            // ClassCastException here.
            return new DialogSelectingBinding((LinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
