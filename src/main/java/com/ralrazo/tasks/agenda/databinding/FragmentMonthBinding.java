/*
 * Binds the fragment_month layout, a RelativeLayout root holding one MonthViewWrapper found by id.
 * inflate builds the layout and calls bind, which throws a NullPointerException naming the id when
 * the wrapper is absent, and a ClassCastException when the root is not a RelativeLayout or the
 * found view is not a MonthViewWrapper.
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
import com.ralrazo.tasks.agenda.month.view.MonthViewWrapper;

public final class FragmentMonthBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Of the type that MonthViewBinding's wrapper-taking inflate adds its inflated view to.
     */
    @NonNull
    public final MonthViewWrapper monthView;

    public FragmentMonthBinding(@NonNull RelativeLayout rootLayout, @NonNull MonthViewWrapper monthView) {
        this.rootLayout = rootLayout;
        this.monthView = monthView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the returned root is detached and its layout_ attributes get no
        // LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the new view; parent, if given, only supplies layout
        // params, and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_month, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonthBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.monthView;
            MonthViewWrapper monthView = ViewBindings.findChildViewById(rootView, id);
            if (monthView == null) {
                break missingId;
            }

            // The root cast runs only after the wrapper is found.
            return new FragmentMonthBinding((RelativeLayout) rootView, monthView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
