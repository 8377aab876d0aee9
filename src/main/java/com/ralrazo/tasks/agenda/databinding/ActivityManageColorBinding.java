/*
 * Gives typed access to the two views of activity_manage_color, a back icon and a colour list, on
 * a LinearLayout root. Both inflate variants end in bind, which requires ivBack and then rvColors
 * and throws, naming the first of them that is absent.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * activity_manage_color: back and the list of palette colours.
 */
public final class ActivityManageColorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvColors;

    /**
     * Stores the views without checks; only bind ensures they are non-null.
     */
    private ActivityManageColorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView rvColors) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvColors = rvColors;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityManageColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManageColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here; with attachToParent true it must be
        // non-null, because addView is called on it next.
        View root = inflater.inflate(R.layout.activity_manage_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityManageColorBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // ivBack is checked before rvColors, so if both are missing the exception names ivBack.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rvColors;
            RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
            if (rvColors == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's top element is not a
            // LinearLayout.
            return new ActivityManageColorBinding((LinearLayout) rootView, ivBack, rvColors);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
