/*
 * Wraps the activity_pro_remove_ad layout so callers get its buy button and back image as typed
 * fields instead of searching the view tree themselves. Both inflate overloads end in bind. bind
 * resolves the two child ids in order and throws on the first one that is absent, so any instance
 * it returns holds both views.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * activity_pro_remove_ad: back, the offer and its buy button.
 */
public final class ActivityProRemoveAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnBuy;

    @NonNull
    public final ImageView ivBack;

    /**
     * Private, so bind is the only way to build one, and each looked-up view has already passed
     * its null check.
     */
    private ActivityProRemoveAdBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuy, @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProRemoveAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so it can build layout params for the root.
        // Attaching happens by hand below, and a true attachToParent with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_pro_remove_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProRemoveAdBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.btnBuy;
            Button btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a LinearLayout; any other root type
            // throws ClassCastException here instead of the missing-view error.
            return new ActivityProRemoveAdBinding((LinearLayout) rootView, btnBuy, ivBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
