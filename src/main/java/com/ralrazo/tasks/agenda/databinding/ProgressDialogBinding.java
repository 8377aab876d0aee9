/*
 * Binds progress_dialog: a private LinearLayout root and one TextView, progressMessage, found
 * below it by id. The constructor is private, so inflate and bind are the only ways to build one;
 * bind throws a NullPointerException naming the id when the text is missing and a
 * ClassCastException when the root is not a LinearLayout.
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

/**
 * progress_dialog: a spinner beside its message.
 */
public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView progressMessage;

    private ProgressDialogBinding(@NonNull LinearLayout rootView,
                                  @NonNull TextView progressMessage) {
        this.rootView = rootView;
        this.progressMessage = progressMessage;
    }

    /**
     * Returns the root typed as LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; attaching below needs a non-null parent.
        View root = inflater.inflate(R.layout.progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.progressMessage;
            TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
            if (progressMessage == null) {
                break missingId;
            }

            // The root cast happens only after the text is found.
            return new ProgressDialogBinding((LinearLayout) rootView, progressMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
