/*
 * Binds activity_add_new_color: inflate builds the layout without attaching it first, and bind
 * looks up the save text, the name and value fields and the back image inside it. The lookups run
 * in field order and stop at the first missing view, which bind reports by resource name in a
 * NullPointerException. The root must be a LinearLayout.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * activity_add_new_color: back, save, and the new colour's name and value.
 */
public final class ActivityAddNewColorBinding implements ViewBinding {
    /**
     * The root of the inflated layout, the view that getRoot returns.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final EditText etColorName;

    @NonNull
    public final EditText etColorValue;

    @NonNull
    public final ImageView ivBack;

    private ActivityAddNewColorBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave, @NonNull EditText etColorName, @NonNull EditText etColorValue, @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etColorName = etColorName;
        this.etColorValue = etColorValue;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddNewColorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params come from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddNewColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Adding the view by hand after inflating keeps root as the layout's own top view, which
        // bind needs.
        View root = inflater.inflate(R.layout.activity_add_new_color, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddNewColorBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // Breaking out of this labelled block skips the constructor and leaves id set to the view
        // that was not found.
        missingId: {
            id = R.id.btnSave;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.etColorName;
            EditText etColorName = ViewBindings.findChildViewById(rootView, id);
            if (etColorName == null) {
                break missingId;
            }

            id = R.id.etColorValue;
            EditText etColorValue = ViewBindings.findChildViewById(rootView, id);
            if (etColorValue == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // Constructed only when all four lookups returned views; the cast needs a LinearLayout
            // root.
            return new ActivityAddNewColorBinding((LinearLayout) rootView, btnSave, etColorName, etColorValue, ivBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
