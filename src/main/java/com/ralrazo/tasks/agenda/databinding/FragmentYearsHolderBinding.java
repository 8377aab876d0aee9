/*
 * Binds fragment_years_holder: a private RelativeLayout root and one public MyViewPager found
 * below it by id. Instances come only from inflate or bind, because the constructor is private.
 * bind returns a binding holding both views or throws: a NullPointerException naming the id when
 * the pager is missing, a ClassCastException when the root is not a RelativeLayout.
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
 * fragment_years_holder: the pager of year pages.
 */
public final class FragmentYearsHolderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MyViewPager yearViewPager;

    private FragmentYearsHolderBinding(@NonNull RelativeLayout rootView,
                                       @NonNull MyViewPager yearViewPager) {
        this.rootView = rootView;
        this.yearViewPager = yearViewPager;
    }

    /**
     * Returns the root typed as RelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYearsHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYearsHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; parent only supplies layout params, and
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_years_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYearsHolderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.yearViewPager;
            MyViewPager yearViewPager = ViewBindings.findChildViewById(rootView, id);
            if (yearViewPager == null) {
                break missingId;
            }

            // The root cast runs only after the pager lookup succeeds.
            return new FragmentYearsHolderBinding((RelativeLayout) rootView, yearViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
