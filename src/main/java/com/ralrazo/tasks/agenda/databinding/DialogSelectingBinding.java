package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

    @NonNull
    public static DialogSelectingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root gets no container layout params
        // until the caller attaches it.
        View root = inflater.inflate(2131558597, null, false);
        int i = 2131362959;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.a(i, root);
        // A missing recycler view fails at once, naming its resource, rather than leaving a null
        // field.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(i));
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        LinearLayout rootLayout = (LinearLayout) root;
        return new DialogSelectingBinding(rootLayout, recyclerView);
    }
}
