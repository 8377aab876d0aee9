package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A row with three TextViews: zoneName, zoneOffset and zoneId.
 */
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
     * The three TextView arguments share a type, so only their order ties each one to its field.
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

}
