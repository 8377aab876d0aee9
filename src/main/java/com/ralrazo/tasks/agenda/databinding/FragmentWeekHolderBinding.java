/*
 * Gives typed access to the four views of fragment_week_holder: a RecyclerView, two TextViews and
 * a MyViewPager. inflate builds the tree and hands its root to bind, which looks each view up by
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find. The
 * private constructor is reached only after all four lookups succeed.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;
import com.ralrazo.tasks.agenda.common.view.MyViewPager;

/**
 * fragment_week_holder: the week pager, the selected date and its events.
 */
public final class FragmentWeekHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvEvents;

    @NonNull
    public final TextView tvNoEventAvailable;

    @NonNull
    public final TextView tvSelectedDate;

    @NonNull
    public final MyViewPager weekViewPager;

    /**
     * Private, so bind is the only way to build one and every field it receives is non-null.
     */
    private FragmentWeekHolderBinding(@NonNull LinearLayout rootView,
                                      @NonNull RecyclerView rvEvents,
                                      @NonNull TextView tvNoEventAvailable,
                                      @NonNull TextView tvSelectedDate,
                                      @NonNull MyViewPager weekViewPager) {
        this.rootView = rootView;
        this.rvEvents = rvEvents;
        this.tvNoEventAvailable = tvNoEventAvailable;
        this.tvSelectedDate = tvSelectedDate;
        this.weekViewPager = weekViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWeekHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeekHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, so the call returns the layout root; attaching,
        // if asked, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_week_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWeekHolderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // Each failing check breaks here with id set to the view it sought; a layout lacking
        // tvSelectedDate ends with id equal to R.id.tvSelectedDate, after rvEvents and
        // tvNoEventAvailable were found.
        missingId: {
            id = R.id.rvEvents;
            RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
            if (rvEvents == null) {
                break missingId;
            }

            id = R.id.tvNoEventAvailable;
            TextView tvNoEventAvailable = ViewBindings.findChildViewById(rootView, id);
            if (tvNoEventAvailable == null) {
                break missingId;
            }

            id = R.id.tvSelectedDate;
            TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedDate == null) {
                break missingId;
            }

            id = R.id.weekViewPager;
            // If the view with this id is of a class other than MyViewPager, the assignment throws
            // ClassCastException instead of the missing-id error.
            MyViewPager weekViewPager = ViewBindings.findChildViewById(rootView, id);
            if (weekViewPager == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a LinearLayout fails only here,
            // after all four children were found.
            return new FragmentWeekHolderBinding((LinearLayout) rootView, rvEvents, tvNoEventAvailable, tvSelectedDate, weekViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
