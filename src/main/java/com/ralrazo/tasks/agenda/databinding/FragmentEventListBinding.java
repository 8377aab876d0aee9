package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrazo.tasks.agenda.eventlist.MyRecyclerView;

/**
 * Holds emptyText, titleText and eventsRecyclerView. getRoot returns rootLayout.
 */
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
     * rootLayout2 is accepted but not stored; only the first RelativeLayout becomes the root.
     * emptyText and titleText share a type, so their order matters.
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
}
