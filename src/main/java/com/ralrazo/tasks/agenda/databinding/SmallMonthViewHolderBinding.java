/*
 * Binds one small month block: a month name TextView and a YearSmallMonthView, each found by a
 * literal id below the given view. No root is stored; getRoot derives one from the name text's
 * parent. FragmentYearBinding calls bind once for each included month view.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;
import com.ralrazo.tasks.agenda.year.view.YearSmallMonthView;

public final class SmallMonthViewHolderBinding implements ViewBinding {


    @NonNull
    public final TextView monthNameText;

    @NonNull
    public final YearSmallMonthView monthView;

    /**
     * The two parameters have different types, so the compiler checks their order.
     */
    public SmallMonthViewHolderBinding(@NonNull TextView monthNameText,
                                       @NonNull YearSmallMonthView monthView) {
        this.monthNameText = monthNameText;
        this.monthView = monthView;
    }

    /**
     * The holder's root is the parent of both views.
     */
    @NonNull
    @Override
    public View getRoot() {
        return (View) monthNameText.getParent();
    }

    @NonNull
    public static SmallMonthViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmallMonthViewHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; parent only supplies layout params and must
        // be non-null to attach.
        View root = inflater.inflate(R.layout.small_month_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmallMonthViewHolderBinding bind(@NonNull View view) {
        // i starts as the name text's id and moves to the month view's id once the name is found,
        // so the exception after the ifs names whichever lookup failed.
        int i = 2131362770;
        TextView monthNameText = (TextView) ViewBindings.findChildViewById(view, 2131362770);
        if (monthNameText != null) {
            i = 2131363054;
            YearSmallMonthView monthView = (YearSmallMonthView) ViewBindings.findChildViewById(view, 2131363054);
            if (monthView != null) {
                RelativeLayout rootLayout = (RelativeLayout) view;
                return new SmallMonthViewHolderBinding(monthNameText, monthView);
            }
        }
        // Reached when either lookup returns null; the message carries the resource name of i.
        throw new NullPointerException("Missing required view with ID: " +
                view.getResources().getResourceName(i));
    }
}
