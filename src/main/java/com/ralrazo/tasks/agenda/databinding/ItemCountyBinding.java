package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A row with a CheckBox and two text views. getRoot returns rootLayout.
 */
public final class ItemCountyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView countyName;

    @NonNull
    public final TextView countyDetail;

    /**
     * countyName and countyDetail are both TextViews, so swapping them compiles but binds each to
     * the other's field.
     */
    public ItemCountyBinding(@NonNull LinearLayout rootLayout,
                             @NonNull CheckBox checkBox,
                             @NonNull TextView countyName,
                             @NonNull TextView countyDetail) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.countyName = countyName;
        this.countyDetail = countyDetail;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
