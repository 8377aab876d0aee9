package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.year.view.YearSmallMonthView;

/**
 * Holds a month name text and a YearSmallMonthView. FragmentYearBinding takes twelve of these.
 */
public final class SmallMonthViewHolderBinding implements ViewBinding {


    @NonNull
    public final TextView monthNameText;

    @NonNull
    public final YearSmallMonthView monthView;

    public SmallMonthViewHolderBinding(@NonNull TextView monthNameText,
                                       @NonNull YearSmallMonthView monthView) {
        this.monthNameText = monthNameText;
        this.monthView = monthView;
    }

    @Override
    public View getRoot() {
        // This binding keeps no reference to its root view
        return null;
    }

    @NonNull
    public static SmallMonthViewHolderBinding bind(@NonNull View view) {
        // i tracks the ID being looked up, so the exception below names the first view that was
        // missing.
        int i = 2131362770;
        TextView monthNameText = (TextView) ViewBindings.findChildViewById(view, 2131362770);
        if (monthNameText != null) {
            // Reached only when the name text exists. The month view is checked next.
            i = 2131363054;
            YearSmallMonthView monthView = (YearSmallMonthView) ViewBindings.findChildViewById(view, 2131363054);
            if (monthView != null) {
                // The cast requires the bound view to be a RelativeLayout, even though the result
                // is not stored.
                RelativeLayout rootLayout = (RelativeLayout) view;
                return new SmallMonthViewHolderBinding(monthNameText, monthView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " +
                view.getResources().getResourceName(i));
    }
}
