/*
 * Binds activity_accounts to typed fields. inflate builds the layout without attaching it, and
 * bind then finds the RecyclerView, the btnNone text and the back image by id inside it. The root
 * must be a LinearLayout and each listed view must be present, or bind throws before any binding
 * exists.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * activity_accounts: the calendars shown, one checkable row each, with back and done.
 */
public final class ActivityAccountsBinding implements ViewBinding {
    /**
     * The inflated root itself, which getRoot hands out.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView accountsRecyclerView;

    @NonNull
    public final TextView btnNone;

    @NonNull
    public final ImageView imgBack;

    private ActivityAccountsBinding(@NonNull LinearLayout rootView,
                                    @NonNull RecyclerView accountsRecyclerView,
                                    @NonNull TextView btnNone,
                                    @NonNull ImageView imgBack) {
        this.rootView = rootView;
        this.accountsRecyclerView = accountsRecyclerView;
        this.btnNone = btnNone;
        this.imgBack = imgBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent's layout params apply while
        // bind still gets the layout's own root. When attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.activity_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // Each failed lookup breaks out of this block to the throw below, so the constructor is
        // reached only when all three views were found.
        missingId: {
            id = R.id.accountsRecyclerView;
            RecyclerView accountsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (accountsRecyclerView == null) {
                break missingId;
            }

            id = R.id.btnNone;
            TextView btnNone = ViewBindings.findChildViewById(rootView, id);
            if (btnNone == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityAccountsBinding((LinearLayout) rootView, accountsRecyclerView, btnNone, imgBack);
        }
        // getResourceName gives the full name, in the form package:id/btnNone, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
