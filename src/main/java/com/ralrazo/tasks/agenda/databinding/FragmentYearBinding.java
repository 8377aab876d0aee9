/*
 * Binds the fragment_year layout, whose RelativeLayout root holds twelve included month blocks.
 * bind walks the include ids from includeJanuary to includeDecember; for each it finds the
 * included view below the root and at once hands it to SmallMonthViewHolderBinding.bind, so every
 * field is a nested binding rather than a bare view. A missing include id stops the walk with a
 * NullPointerException naming that id, while a failure inside a nested bind throws from the nested
 * call with the inner view's id instead. getRoot returns the root typed as RelativeLayout.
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

/**
 * The year fragment: twelve small months, January to December.
 */
public final class FragmentYearBinding implements ViewBinding {
    /**
     * Public, so callers reach the root through this field or through getRoot; both give the same
     * object.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Each include field holds the nested binding's month name text and small month view; the
     * included view itself is not stored here.
     */
    @NonNull
    public final SmallMonthViewHolderBinding includeJanuary;

    @NonNull
    public final SmallMonthViewHolderBinding includeFebruary;

    @NonNull
    public final SmallMonthViewHolderBinding includeMarch;

    @NonNull
    public final SmallMonthViewHolderBinding includeApril;

    @NonNull
    public final SmallMonthViewHolderBinding includeMay;

    @NonNull
    public final SmallMonthViewHolderBinding includeJune;

    @NonNull
    public final SmallMonthViewHolderBinding includeJuly;

    @NonNull
    public final SmallMonthViewHolderBinding includeAugust;

    @NonNull
    public final SmallMonthViewHolderBinding includeSeptember;

    @NonNull
    public final SmallMonthViewHolderBinding includeOctober;

    @NonNull
    public final SmallMonthViewHolderBinding includeNovember;

    @NonNull
    public final SmallMonthViewHolderBinding includeDecember;

    /**
     * Takes twelve month bindings in calendar order, January to December.
     */
    public FragmentYearBinding(@NonNull RelativeLayout rootView,
                               @NonNull SmallMonthViewHolderBinding includeJanuary,
                               @NonNull SmallMonthViewHolderBinding includeFebruary,
                               @NonNull SmallMonthViewHolderBinding includeMarch,
                               @NonNull SmallMonthViewHolderBinding includeApril,
                               @NonNull SmallMonthViewHolderBinding includeMay,
                               @NonNull SmallMonthViewHolderBinding includeJune,
                               @NonNull SmallMonthViewHolderBinding includeJuly,
                               @NonNull SmallMonthViewHolderBinding includeAugust,
                               @NonNull SmallMonthViewHolderBinding includeSeptember,
                               @NonNull SmallMonthViewHolderBinding includeOctober,
                               @NonNull SmallMonthViewHolderBinding includeNovember,
                               @NonNull SmallMonthViewHolderBinding includeDecember) {
        this.rootView = rootView;
        this.includeJanuary = includeJanuary;
        this.includeFebruary = includeFebruary;
        this.includeMarch = includeMarch;
        this.includeApril = includeApril;
        this.includeMay = includeMay;
        this.includeJune = includeJune;
        this.includeJuly = includeJuly;
        this.includeAugust = includeAugust;
        this.includeSeptember = includeSeptember;
        this.includeOctober = includeOctober;
        this.includeNovember = includeNovember;
        this.includeDecember = includeDecember;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYearBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the returned root is detached and its layout_ attributes get no
        // LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; attaching below needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_year, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYearBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.includeJanuary;
            // Left typed as View, since only the nested bind needs it and that bind looks up the
            // typed children.
            View includeJanuaryView = ViewBindings.findChildViewById(rootView, id);
            if (includeJanuaryView == null) {
                break missingId;
            }
            // The nested bind runs before February is looked up, so a broken January block throws
            // here with an inner id even if later includes are also missing; that exception is not
            // a break, so the labelled block does not catch it.
            SmallMonthViewHolderBinding includeJanuary = SmallMonthViewHolderBinding.bind(includeJanuaryView);

            // Each later month repeats January's two steps, so the order of the twelve blocks
            // decides which id is reported first.
            id = R.id.includeFebruary;
            View includeFebruaryView = ViewBindings.findChildViewById(rootView, id);
            if (includeFebruaryView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeFebruary = SmallMonthViewHolderBinding.bind(includeFebruaryView);

            id = R.id.includeMarch;
            View includeMarchView = ViewBindings.findChildViewById(rootView, id);
            if (includeMarchView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeMarch = SmallMonthViewHolderBinding.bind(includeMarchView);

            id = R.id.includeApril;
            View includeAprilView = ViewBindings.findChildViewById(rootView, id);
            if (includeAprilView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeApril = SmallMonthViewHolderBinding.bind(includeAprilView);

            id = R.id.includeMay;
            View includeMayView = ViewBindings.findChildViewById(rootView, id);
            if (includeMayView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeMay = SmallMonthViewHolderBinding.bind(includeMayView);

            id = R.id.includeJune;
            View includeJuneView = ViewBindings.findChildViewById(rootView, id);
            if (includeJuneView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeJune = SmallMonthViewHolderBinding.bind(includeJuneView);

            id = R.id.includeJuly;
            View includeJulyView = ViewBindings.findChildViewById(rootView, id);
            if (includeJulyView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeJuly = SmallMonthViewHolderBinding.bind(includeJulyView);

            id = R.id.includeAugust;
            View includeAugustView = ViewBindings.findChildViewById(rootView, id);
            if (includeAugustView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeAugust = SmallMonthViewHolderBinding.bind(includeAugustView);

            id = R.id.includeSeptember;
            View includeSeptemberView = ViewBindings.findChildViewById(rootView, id);
            if (includeSeptemberView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeSeptember = SmallMonthViewHolderBinding.bind(includeSeptemberView);

            id = R.id.includeOctober;
            View includeOctoberView = ViewBindings.findChildViewById(rootView, id);
            if (includeOctoberView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeOctober = SmallMonthViewHolderBinding.bind(includeOctoberView);

            id = R.id.includeNovember;
            View includeNovemberView = ViewBindings.findChildViewById(rootView, id);
            if (includeNovemberView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeNovember = SmallMonthViewHolderBinding.bind(includeNovemberView);

            id = R.id.includeDecember;
            View includeDecemberView = ViewBindings.findChildViewById(rootView, id);
            // Example: if every include is present except includeDecember, eleven nested bindings
            // are built and then dropped when this break leads to the throw.
            if (includeDecemberView == null) {
                break missingId;
            }
            SmallMonthViewHolderBinding includeDecember = SmallMonthViewHolderBinding.bind(includeDecemberView);

            // The arguments must follow the constructor's month order; all twelve share one type,
            // so a swap compiles and puts one month's block under another month's field.
            return new FragmentYearBinding((RelativeLayout) rootView, includeJanuary, includeFebruary,
                    includeMarch, includeApril, includeMay, includeJune, includeJuly, includeAugust,
                    includeSeptember, includeOctober, includeNovember, includeDecember);
        }
        // Reached only by a break, so id holds the include id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
