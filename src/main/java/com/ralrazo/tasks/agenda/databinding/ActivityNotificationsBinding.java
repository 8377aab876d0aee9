/*
 * Gives typed access to the activity_notifications views: the two switches, the edit and
 * delete-all controls, the reminder list and its empty-state text. Both inflate variants build the
 * tree and pass it to bind. bind looks up nine ids in a fixed order, and the first one missing
 * ends it with an exception naming that id. The list field has the app's own MyRecyclerView type,
 * so the layout must use that class for the rvNotifications id. The root serves as both the root
 * and main, as in the other bindings.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import com.ralrazo.tasks.agenda.R;
import com.ralrazo.tasks.agenda.eventlist.MyRecyclerView;

/**
 * activity_notifications: the notification switches (holidays, events) and the list of upcoming
 * reminders with edit and delete-all.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
    /**
     * Returned by getRoot and also stored as main.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The icon and its text label for delete-all are two separate fields, each required, checked
     * at different points in bind; the same holds for edit.
     */
    @NonNull
    public final ImageView imgDeleteAll;

    @NonNull
    public final ImageView imgEdit;

    @NonNull
    public final ImageView ivBack;

    /**
     * Same object as rootView, since findChildViewById only searches below the root.
     */
    @NonNull
    public final LinearLayout main;

    /**
     * The generic findChildViewById result is assigned to this type, so a plain RecyclerView under
     * this id would throw ClassCastException in bind.
     */
    @NonNull
    public final MyRecyclerView rvNotifications;

    @NonNull
    public final MaterialSwitch switchEventNotification;

    @NonNull
    public final MaterialSwitch switchHolidayNotification;

    /**
     * Required even though it only shows when the list is empty; bind fails without it.
     */
    @NonNull
    public final TextView tvNoNotifications;

    @NonNull
    public final TextView tvDeleteAll;

    @NonNull
    public final TextView tvEdit;

    /**
     * Constructor argument order must match the call at the end of bind, where main is rootView
     * again.
     */
    private ActivityNotificationsBinding(@NonNull LinearLayout rootView,
                                         @NonNull ImageView imgDeleteAll,
                                         @NonNull ImageView imgEdit,
                                         @NonNull ImageView ivBack,
                                         @NonNull LinearLayout main,
                                         @NonNull MyRecyclerView rvNotifications,
                                         @NonNull MaterialSwitch switchEventNotification,
                                         @NonNull MaterialSwitch switchHolidayNotification,
                                         @NonNull TextView tvNoNotifications,
                                         @NonNull TextView tvDeleteAll,
                                         @NonNull TextView tvEdit) {
        this.rootView = rootView;
        this.imgDeleteAll = imgDeleteAll;
        this.imgEdit = imgEdit;
        this.ivBack = ivBack;
        this.main = main;
        this.rvNotifications = rvNotifications;
        this.switchEventNotification = switchEventNotification;
        this.switchHolidayNotification = switchHolidayNotification;
        this.tvNoNotifications = tvNoNotifications;
        this.tvDeleteAll = tvDeleteAll;
        this.tvEdit = tvEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from the parent but is attached only in the next step, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // Each check records its id before searching; a break leaves the missing one in id for the
        // message below.
        missingId: {
            id = R.id.imgDeleteAll;
            ImageView imgDeleteAll = ViewBindings.findChildViewById(rootView, id);
            if (imgDeleteAll == null) {
                break missingId;
            }

            id = R.id.imgEdit;
            ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
            if (imgEdit == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // Looked up after the three icons and before the switches, so that order decides which
            // id is named when several are missing.
            id = R.id.rvNotifications;
            MyRecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
            if (rvNotifications == null) {
                break missingId;
            }

            id = R.id.switchEventNotification;
            MaterialSwitch switchEventNotification = ViewBindings.findChildViewById(rootView, id);
            if (switchEventNotification == null) {
                break missingId;
            }

            id = R.id.switchHolidayNotification;
            MaterialSwitch switchHolidayNotification = ViewBindings.findChildViewById(rootView, id);
            if (switchHolidayNotification == null) {
                break missingId;
            }

            id = R.id.tvNoNotifications;
            TextView tvNoNotifications = ViewBindings.findChildViewById(rootView, id);
            if (tvNoNotifications == null) {
                break missingId;
            }

            // The text labels come last, so a layout missing both imgEdit and tvEdit reports
            // imgEdit.
            id = R.id.tvDeleteAll;
            TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAll == null) {
                break missingId;
            }

            id = R.id.tvEdit;
            TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout for both the root and main slots, so another
            // top-level type throws ClassCastException here.
            return new ActivityNotificationsBinding((LinearLayout) rootView, imgDeleteAll, imgEdit, ivBack, (LinearLayout) rootView, rvNotifications, switchEventNotification, switchHolidayNotification, tvNoNotifications, tvDeleteAll, tvEdit);
        }
        // Only reached after a break; getResourceName turns id into the form package:id/tvEdit for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
