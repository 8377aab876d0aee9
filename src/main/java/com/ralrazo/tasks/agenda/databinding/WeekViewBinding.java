/*
 * Binds a layout whose root is itself a WeekView, with no child lookups. A wrapper-taking inflate
 * inflates a layout named by a literal resource number and adds the result to a WeekViewWrapper
 * itself; the other inflate methods and bind just cast the root.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrazo.tasks.agenda.R;
import com.ralrazo.tasks.agenda.week.view.WeekView;
import com.ralrazo.tasks.agenda.week.view.WeekViewWrapper;

public final class WeekViewBinding implements ViewBinding {
    @NonNull
    public final WeekView weekView;

    public WeekViewBinding(@NonNull WeekView weekView) {
        this.weekView = weekView;
    }

    @NonNull
    public static WeekViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull WeekViewWrapper wrapper
    ) {
        // attachToRoot false, so wrapper only supplies layout params and the inflater returns the
        // new view for the next line to attach.
        View root = inflater.inflate(2131558748, wrapper, false);

        wrapper.addView(root);

        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a WeekView.
        WeekView weekView = (WeekView) root;
        return new WeekViewBinding(weekView);
    }

    /**
     * Overrides ViewBinding.getRoot with a narrower WeekView return type.
     */
    @NonNull
    public WeekView getRoot() {
        return weekView;
    }

    @NonNull
    public static WeekViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeekViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.week_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeekViewBinding bind(@NonNull View rootView) {
        // No lookups; a root that is not a WeekView throws ClassCastException.
        return new WeekViewBinding((WeekView) rootView);
    }
}
