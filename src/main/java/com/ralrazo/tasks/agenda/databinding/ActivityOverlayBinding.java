/*
 * Binds the activity_overlay layout: inflate builds it and bind finds messageText, the inner
 * ConstraintLayout main and btnAllow below the root in that order, throwing a NullPointerException
 * that names the first id not found. The root itself is not looked up; it is cast to
 * ConstraintLayout, kept as rootLayout and returned by getRoot.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.ralrazo.tasks.agenda.R;

/**
 * getRoot returns rootLayout. main (the container) and messageText are held separately for direct
 * access.
 */
public final class ActivityOverlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialTextView messageText;

    /**
     * The content container; the screen pads it by the system bar insets.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final Button btnAllow;

    /**
     * rootLayout and main share a type, so only their order decides which one becomes the root.
     */
    public ActivityOverlayBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull MaterialTextView messageText,
                                  @NonNull ConstraintLayout main,
                                  @NonNull Button btnAllow) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.main = main;
        this.btnAllow = btnAllow;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the new root, not parent; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_overlay, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOverlayBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.messageText;
            MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // main is found among the root's children, so it is a different view from rootLayout;
            // a layout whose root itself carries the main id fails here, because findChildViewById
            // never checks the root.
            id = R.id.main;
            ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.btnAllow;
            Button btnAllow = ViewBindings.findChildViewById(rootView, id);
            if (btnAllow == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a non-ConstraintLayout
            // root throws ClassCastException here.
            return new ActivityOverlayBinding((ConstraintLayout) rootView, messageText, main, btnAllow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
