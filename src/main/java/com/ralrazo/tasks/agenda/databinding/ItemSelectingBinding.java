/*
 * Binds the item_selecting layout: a LinearLayout root holding one RadioButton found by id.
 * inflate builds the layout and passes it to bind, which throws a NullPointerException naming the
 * id if the button is absent and a ClassCastException if the found view is not a RadioButton or
 * the root is not a LinearLayout.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

public final class ItemSelectingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RadioButton radioButton;

    public ItemSelectingBinding(@NonNull LinearLayout rootLayout,
                                @NonNull RadioButton radioButton) {
        this.rootLayout = rootLayout;
        this.radioButton = radioButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Return the root layout (must not be null)
        return rootLayout;
    }

    @NonNull
    public static ItemSelectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; parent only supplies layout params and must
        // be non-null to attach.
        View root = inflater.inflate(R.layout.item_selecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            // This id is radioButton, while ItemLanguageBinding looks up radio_button; they are
            // separate resource ids.
            id = R.id.radioButton;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // The root cast runs only after the button is found.
            return new ItemSelectingBinding((LinearLayout) rootView, radioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
