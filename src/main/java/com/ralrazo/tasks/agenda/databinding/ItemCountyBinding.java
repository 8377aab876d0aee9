/*
 * Binds the item_county layout: a LinearLayout root with a CheckBox and two TextViews, countyName
 * and countyDetail. inflate builds the layout and hands it to bind, which looks the three up below
 * the root in that order, stopping with a NullPointerException that names the first missing id.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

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
     * countyName and countyDetail are both TextView, so swapping them compiles and puts each text
     * in the other's field.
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

    @NonNull
    public static ItemCountyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is returned detached and without parent-made layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCountyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_county, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCountyBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.countyName;
            TextView countyName = ViewBindings.findChildViewById(rootView, id);
            if (countyName == null) {
                break missingId;
            }

            // Example: with only countyDetail missing, the check box and name are found, id
            // becomes R.id.countyDetail and the exception names it.
            id = R.id.countyDetail;
            TextView countyDetail = ViewBindings.findChildViewById(rootView, id);
            if (countyDetail == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed.
            return new ItemCountyBinding((LinearLayout) rootView, checkBox, countyName, countyDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
