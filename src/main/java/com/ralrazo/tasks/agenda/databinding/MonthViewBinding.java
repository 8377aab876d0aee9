/*
 * Binds a layout whose root is itself a MonthView, with no child lookups. Besides the usual
 * inflate and bind, a wrapper-taking inflate inflates a layout given by a literal resource number
 * into a MonthViewWrapper and adds the new view to it itself.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrazo.tasks.agenda.R;
import com.ralrazo.tasks.agenda.month.view.MonthView;
import com.ralrazo.tasks.agenda.month.view.MonthViewWrapper;

public final class MonthViewBinding implements ViewBinding {
    @NonNull
    public final MonthView monthView;

    public MonthViewBinding(@NonNull MonthView monthView) {
        this.monthView = monthView;
    }

    @NonNull
    public static MonthViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull MonthViewWrapper wrapper
    ) {
        // attachToRoot false, so the inflater uses wrapper only for layout params and returns the
        // new view; the next line attaches it.
        View root = inflater.inflate(2131558673, wrapper, false);
        wrapper.addView(root);

        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's root is not a MonthView.
        MonthView monthView = (MonthView) root;

        return new MonthViewBinding(monthView);
    }

    /**
     * Overrides ViewBinding.getRoot with a narrower MonthView return type, so callers need no
     * cast.
     */
    @NonNull
    public MonthView getRoot() {
        return monthView;
    }

    @NonNull
    public static MonthViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MonthViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.month_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MonthViewBinding bind(@NonNull View rootView) {
        // No lookups; any root that is not a MonthView throws ClassCastException.
        return new MonthViewBinding((MonthView) rootView);
    }
}
