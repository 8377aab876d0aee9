/*
 * Binds the month_view_background layout with no looked-up children: the binding keeps only the
 * root view, and bind cannot fail for a given view since it neither searches ids nor casts to a
 * narrower type.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrazo.tasks.agenda.R;

/**
 * month_view_background: one tappable day cell laid over the month view.
 */
public final class MonthViewBackgroundBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Private; instances come only from bind or inflate.
     */
    private MonthViewBackgroundBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MonthViewBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MonthViewBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the new view as the result; parent only supplies layout params.
        View root = inflater.inflate(R.layout.month_view_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MonthViewBackgroundBinding bind(@NonNull View rootView) {
        return new MonthViewBackgroundBinding((View) rootView);
    }
}
