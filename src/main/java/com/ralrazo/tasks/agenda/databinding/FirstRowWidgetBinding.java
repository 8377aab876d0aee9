/*
 * Wraps the first_row_widget layout so its seven weekday labels are reached as typed fields.
 * Unlike a binding that keeps its root, this one stores none: getRoot derives it on each call from
 * the first label's parent. Either inflate overload ends in bind, which checks the seven ids in
 * order and throws naming the first absent one.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * first_row_widget: the seven weekday labels above the after-call month card. The labels sit
 * directly in the row, so the row is the parent of dayLabel0.
 */
public final class FirstRowWidgetBinding implements ViewBinding {
    /**
     * No rootView field exists, so dayLabel0 is also the only link back to the row that getRoot
     * returns.
     */
    @NonNull
    public final TextView dayLabel0;

    @NonNull
    public final TextView dayLabel1;

    @NonNull
    public final TextView dayLabel2;

    @NonNull
    public final TextView dayLabel3;

    @NonNull
    public final TextView dayLabel4;

    @NonNull
    public final TextView dayLabel5;

    @NonNull
    public final TextView dayLabel6;

    /**
     * Public, so a binding can be built from seven existing TextViews without inflating. getRoot
     * then returns whatever dayLabel0's current parent is, cast to LinearLayout.
     */
    public FirstRowWidgetBinding(@NonNull TextView dayLabel0,
                                 @NonNull TextView dayLabel1,
                                 @NonNull TextView dayLabel2,
                                 @NonNull TextView dayLabel3,
                                 @NonNull TextView dayLabel4,
                                 @NonNull TextView dayLabel5,
                                 @NonNull TextView dayLabel6) {
        this.dayLabel0 = dayLabel0;
        this.dayLabel1 = dayLabel1;
        this.dayLabel2 = dayLabel2;
        this.dayLabel3 = dayLabel3;
        this.dayLabel4 = dayLabel4;
        this.dayLabel5 = dayLabel5;
        this.dayLabel6 = dayLabel6;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Computed on each call, not stored. If dayLabel0 is moved under another parent, the
        // result follows it, and a parent other than LinearLayout throws ClassCastException.
        return (LinearLayout) dayLabel0.getParent();
    }

    @NonNull
    public static FirstRowWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FirstRowWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. The branch below attaches, so a true flag with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.first_row_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FirstRowWidgetBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            // Resource ids use underscores (day_label_0) while fields use camelCase, so error
            // messages name the underscored id. For example, with day_label_3 missing, labels 0 to
            // 2 are found and the message ends in id/day_label_3.
            id = R.id.day_label_0;
            TextView dayLabel0 = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel0 == null) {
                break missingId;
            }

            id = R.id.day_label_1;
            TextView dayLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel1 == null) {
                break missingId;
            }

            id = R.id.day_label_2;
            TextView dayLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel2 == null) {
                break missingId;
            }

            id = R.id.day_label_3;
            TextView dayLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel3 == null) {
                break missingId;
            }

            id = R.id.day_label_4;
            TextView dayLabel4 = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel4 == null) {
                break missingId;
            }

            id = R.id.day_label_5;
            TextView dayLabel5 = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel5 == null) {
                break missingId;
            }

            id = R.id.day_label_6;
            TextView dayLabel6 = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel6 == null) {
                break missingId;
            }

            // The root view itself is neither cast nor kept here; only the labels are passed, in
            // index order.
            return new FirstRowWidgetBinding(dayLabel0, dayLabel1, dayLabel2, dayLabel3, dayLabel4,
                    dayLabel5, dayLabel6);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
