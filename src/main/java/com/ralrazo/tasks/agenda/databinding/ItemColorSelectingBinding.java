package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds colorCard and colorLabel inside rootLayout, which getRoot returns.
 */
public final class ItemColorSelectingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MaterialCardView colorCard;

    @NonNull
    public final TextView colorLabel;

    /**
     * All three views are stored as given, with no null check here.
     */
    public ItemColorSelectingBinding(@NonNull LinearLayout rootLayout,
                                     @NonNull MaterialCardView colorCard,
                                     @NonNull TextView colorLabel) {
        this.rootLayout = rootLayout;
        this.colorCard = colorCard;
        this.colorLabel = colorLabel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
