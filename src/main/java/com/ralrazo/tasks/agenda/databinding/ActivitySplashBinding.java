/*
 * Wraps the activity_splash layout, whose root is a FrameLayout, so its button, text views and
 * containers are reached as typed fields. Either inflate overload ends in bind, which checks five
 * child ids in field order and throws on the first absent one, so a returned binding holds every
 * view.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * activity_splash: the first-run content (privacy text, "do not sell" link, consent button) and the
 * returning-run row.
 */
public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Typed FrameLayout, so getRoot returns a FrameLayout and bind's cast requires the layout's
     * top element to be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView privacyText;

    @NonNull
    public final LinearLayout row;

    @NonNull
    public final TextView view4;

    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull Button button,
                                  @NonNull LinearLayout content, @NonNull TextView privacyText,
                                  @NonNull LinearLayout row, @NonNull TextView view4) {
        this.rootView = rootView;
        this.button = button;
        this.content = content;
        this.privacyText = privacyText;
        this.row = row;
        this.view4 = view4;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; parent only supplies layout params. The
        // branch below attaches, throwing NullPointerException if the flag is true and parent is
        // null.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so the exception names the first one missing.
        int id;
        missingId:
        {
            // Order matters for reporting. With both privacyText and view4 absent, the third
            // lookup breaks and the message names privacyText; view4 is never checked.
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.privacyText;
            TextView privacyText = ViewBindings.findChildViewById(rootView, id);
            if (privacyText == null) {
                break missingId;
            }

            id = R.id.row;
            LinearLayout row = ViewBindings.findChildViewById(rootView, id);
            if (row == null) {
                break missingId;
            }

            id = R.id.view4;
            TextView view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here rather than the
            // missing-view error.
            return new ActivitySplashBinding((FrameLayout) rootView, button, content, privacyText,
                    row, view4);
        }
        // getResourceName gives a package:type/entry string, so the message ends in, for example,
        // id/privacyText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
