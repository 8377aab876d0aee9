/*
 * Wraps the activity_selecting layout so its views are reached through typed fields. Either
 * inflate overload ends in bind, which looks up six children in field order and throws on the
 * first one absent, naming it by resource name. The root is kept twice, behind getRoot and as the
 * public field main.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * activity_selecting: the time zone picker (search field, list, no-result text, keyboard spacer).
 */
public final class ActivitySelectingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final View keyboardSpace;

    /**
     * Never looked up: bind passes the cast root here, so main and getRoot() return the same
     * object.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView rvTimeZones;

    @NonNull
    public final TextView tvNoResult;

    private ActivitySelectingBinding(@NonNull LinearLayout rootView,
                                     @NonNull EditText etSearch,
                                     @NonNull ImageView ivBack,
                                     @NonNull ImageView ivClear,
                                     @NonNull View keyboardSpace,
                                     @NonNull LinearLayout main,
                                     @NonNull RecyclerView rvTimeZones,
                                     @NonNull TextView tvNoResult) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.keyboardSpace = keyboardSpace;
        this.main = main;
        this.rvTimeZones = rvTimeZones;
        this.tvNoResult = tvNoResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced false in the inflater call so that attaching happens only in
        // the branch below; the parent still lets the inflater build the root's layout params. A
        // true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_selecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.etSearch;
            // The generic result is cast to EditText on assignment, so a view with this id of
            // another class throws ClassCastException before the null check is reached.
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.keyboardSpace;
            // Declared as a plain View, so whatever widget carries this id is accepted; only its
            // absence stops binding.
            View keyboardSpace = ViewBindings.findChildViewById(rootView, id);
            if (keyboardSpace == null) {
                break missingId;
            }

            id = R.id.rvTimeZones;
            RecyclerView rvTimeZones = ViewBindings.findChildViewById(rootView, id);
            if (rvTimeZones == null) {
                break missingId;
            }

            id = R.id.tvNoResult;
            TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
            if (tvNoResult == null) {
                break missingId;
            }

            // The root is cast once per use and fills both the first and the sixth arguments. A
            // layout whose top element is not a LinearLayout throws ClassCastException here.
            return new ActivitySelectingBinding((LinearLayout) rootView, etSearch, ivBack, ivClear, keyboardSpace, (LinearLayout) rootView, rvTimeZones, tvNoResult);
        }
        // Reached only through a break; getResourceName turns the int into a package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
