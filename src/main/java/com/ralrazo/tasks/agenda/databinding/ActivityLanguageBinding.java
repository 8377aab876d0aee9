/*
 * Gives typed access to the views of the activity_language layout, so callers read fields instead
 * of searching the view tree. Both inflate variants build the tree and pass its root to bind. bind
 * looks up each required id in a fixed order and either builds the binding or throws an exception
 * that names the first id it could not find. All fields are final and set once by the private
 * constructor, so a binding always refers to the tree it was created from.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * activity_language: the language list with back and done, and a banner holder.
 */
public final class ActivityLanguageBinding implements ViewBinding {
    /**
     * Top-level view of the inflated layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final TextView btnDone;

    @NonNull
    public final ImageView ivBack;

    /**
     * Same object as rootView: bind passes the root twice, because findChildViewById only searches
     * below the view it is given.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView rvLanguages;

    @NonNull
    public final TextView tvTitle;

    private ActivityLanguageBinding(@NonNull LinearLayout rootView,
                                    @NonNull FrameLayout adContainer,
                                    @NonNull TextView btnDone,
                                    @NonNull ImageView ivBack,
                                    @NonNull LinearLayout main,
                                    @NonNull RecyclerView rvLanguages,
                                    @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnDone = btnDone;
        this.ivBack = ivBack;
        this.main = main;
        this.rvLanguages = rvLanguages;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root take layout params from it, while adding to the parent
        // is left to the next step; attachToParent true needs a non-null parent, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // Any failed lookup breaks out of this block to the throw below, so reaching the return
        // means all five views were found.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.btnDone;
            TextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rvLanguages;
            RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
            if (rvLanguages == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose top element is another type
            // fails here with ClassCastException instead of the missing-view error.
            return new ActivityLanguageBinding((LinearLayout) rootView, adContainer, btnDone, ivBack, (LinearLayout) rootView, rvLanguages, tvTitle);
        }
        // id still holds the lookup that failed, so if both btnDone and ivBack are absent only
        // btnDone is named, because it is checked first; the name has the form package:id/btnDone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
