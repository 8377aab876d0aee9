package com.ralrazo.tasks.agenda.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the root of the year fragment.
 */
public final class FragmentYearBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Takes twelve month bindings in calendar order, January to December, but stores none of them.
     * Callers that need a month view must keep the binding they created.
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
    }

    /**
     * Typed as RelativeLayout, so callers get the concrete root without a cast.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
