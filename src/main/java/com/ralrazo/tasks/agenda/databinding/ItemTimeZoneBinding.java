/*
 * Binds the item_time_zone layout: a LinearLayout root with three TextViews, zoneName, zoneOffset
 * and zoneId. inflate builds the layout and calls bind, which finds the three below the root in
 * that order and throws a NullPointerException naming the first id missing.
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

public final class ItemTimeZoneBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView zoneName;

    @NonNull
    public final TextView zoneOffset;

    @NonNull
    public final TextView zoneId;

    /**
     * All three texts share one type, so any reordering compiles; bind passes them as name,
     * offset, id.
     */
    public ItemTimeZoneBinding(@NonNull LinearLayout rootLayout,
                               @NonNull TextView zoneName,
                               @NonNull TextView zoneOffset,
                               @NonNull TextView zoneId) {
        this.rootLayout = rootLayout;
        this.zoneName = zoneName;
        this.zoneOffset = zoneOffset;
        this.zoneId = zoneId;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; attaching below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_time_zone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTimeZoneBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.zoneName;
            TextView zoneName = ViewBindings.findChildViewById(rootView, id);
            if (zoneName == null) {
                break missingId;
            }

            id = R.id.zoneOffset;
            TextView zoneOffset = ViewBindings.findChildViewById(rootView, id);
            if (zoneOffset == null) {
                break missingId;
            }

            // Example: a layout missing both zoneOffset and zoneId breaks at the offset check
            // before this lookup, so only zoneOffset is reported.
            id = R.id.zoneId;
            TextView zoneId = ViewBindings.findChildViewById(rootView, id);
            if (zoneId == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed.
            return new ItemTimeZoneBinding((LinearLayout) rootView, zoneName, zoneOffset, zoneId);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
