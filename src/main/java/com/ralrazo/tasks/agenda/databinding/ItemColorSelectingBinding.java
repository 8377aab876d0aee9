/*
 * Binds the item_color_selecting layout: a LinearLayout root holding a MaterialCardView and a
 * TextView. inflate builds the layout and calls bind, which finds colorCard then colorLabel below
 * the root and throws a NullPointerException naming the first id missing.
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

import com.google.android.material.card.MaterialCardView;

import com.ralrazo.tasks.agenda.R;

public final class ItemColorSelectingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MaterialCardView colorCard;

    @NonNull
    public final TextView colorLabel;

    /**
     * Public and unchecked; the three parameters have distinct types, so the compiler catches a
     * misordered call.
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

    @NonNull
    public static ItemColorSelectingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the returned root is detached and its layout_ attributes get no
        // LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemColorSelectingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; attaching below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_color_selecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemColorSelectingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            // colorCard is looked up first, so if both ids are absent the message names colorCard.
            id = R.id.colorCard;
            MaterialCardView colorCard = ViewBindings.findChildViewById(rootView, id);
            if (colorCard == null) {
                break missingId;
            }

            id = R.id.colorLabel;
            TextView colorLabel = ViewBindings.findChildViewById(rootView, id);
            if (colorLabel == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed; a non-LinearLayout root throws
            // ClassCastException here.
            return new ItemColorSelectingBinding((LinearLayout) rootView, colorCard, colorLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
