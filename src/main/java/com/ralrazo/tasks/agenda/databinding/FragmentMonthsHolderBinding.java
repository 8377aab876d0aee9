/*
 * Binds fragment_months_holder: a RelativeLayout root and one MyViewPager found below it by id.
 * The constructor is private, so inflate and bind are the only ways to get an instance, and bind
 * either returns one with both views set or throws. A missing pager id yields a
 * NullPointerException naming it; a root of the wrong type yields a ClassCastException.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;
import com.ralrazo.tasks.agenda.common.view.MyViewPager;

/**
 * fragment_months_holder: the pager of month pages.
 */
public final class FragmentMonthsHolderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MyViewPager monthViewPager;

    private FragmentMonthsHolderBinding(@NonNull RelativeLayout rootView,
                                        @NonNull MyViewPager monthViewPager) {
        this.rootView = rootView;
        this.monthViewPager = monthViewPager;
    }

    /**
     * Returns the root typed as RelativeLayout, so callers can use it without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonthsHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonthsHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.fragment_months_holder, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonthsHolderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.monthViewPager;
            MyViewPager monthViewPager = ViewBindings.findChildViewById(rootView, id);
            if (monthViewPager == null) {
                break missingId;
            }

            // The root cast happens only after the pager is found.
            return new FragmentMonthsHolderBinding((RelativeLayout) rootView, monthViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
