/*
 * Binds the six child views of item_account_selection, one row, to typed fields. Either inflate
 * overload creates the row and passes its root to bind. bind looks up calendarName,
 * cbSelectedItem, colorCard, colorLayout, imageView and leterText in that order and builds the
 * binding only when every one is found. A missing view stops the search and becomes a
 * NullPointerException whose message carries that view's resource name. Instances hold no state
 * beyond these references.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.ralrazo.tasks.agenda.R;

/**
 * item_account_selection: one calendar row (badge, name, colour swatch, checkbox).
 */
public final class ItemAccountSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView calendarName;

    @NonNull
    public final CheckBox cbSelectedItem;

    @NonNull
    public final MaterialCardView colorCard;

    @NonNull
    public final FrameLayout colorLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView leterText;

    /**
     * Private: values come only from bind, which passes them in the order the fields are declared.
     */
    private ItemAccountSelectionBinding(@NonNull LinearLayout rootView,
                                        @NonNull TextView calendarName,
                                        @NonNull CheckBox cbSelectedItem,
                                        @NonNull MaterialCardView colorCard,
                                        @NonNull FrameLayout colorLayout,
                                        @NonNull ImageView imageView,
                                        @NonNull TextView leterText) {
        this.rootView = rootView;
        this.calendarName = calendarName;
        this.cbSelectedItem = cbSelectedItem;
        this.colorCard = colorCard;
        this.colorLayout = colorLayout;
        this.imageView = imageView;
        this.leterText = leterText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflater has none to build layout params for the root from,
        // and the row is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false whatever the flag, so root is the row itself; addView below does
        // the attaching when asked, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.item_account_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountSelectionBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // All six lookups share this block; the first null leaves it with id naming that view, and
        // the code after the block runs only on that path.
        missingId: {
            id = R.id.calendarName;
            TextView calendarName = ViewBindings.findChildViewById(rootView, id);
            if (calendarName == null) {
                break missingId;
            }

            id = R.id.cbSelectedItem;
            CheckBox cbSelectedItem = ViewBindings.findChildViewById(rootView, id);
            if (cbSelectedItem == null) {
                break missingId;
            }

            id = R.id.colorCard;
            // A view with this id that is not a MaterialCardView throws ClassCastException at this
            // assignment rather than the missing-view error.
            MaterialCardView colorCard = ViewBindings.findChildViewById(rootView, id);
            if (colorCard == null) {
                break missingId;
            }

            id = R.id.colorLayout;
            FrameLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
            if (colorLayout == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.leterText;
            TextView leterText = ViewBindings.findChildViewById(rootView, id);
            if (leterText == null) {
                break missingId;
            }

            // The root is cast last, so a row layout whose top element is not a LinearLayout fails
            // only after all six children were found.
            return new ItemAccountSelectionBinding((LinearLayout) rootView, calendarName, cbSelectedItem, colorCard, colorLayout, imageView, leterText);
        }
        // Example: a row layout without leterText has all five earlier lookups succeed, then id is
        // R.id.leterText and its full package:id/entry name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
