/*
 * Holds the views of the feedback_dialog layout, a LinearLayout root with five required children.
 * The inflate methods build the layout and pass it to bind, which looks up imgClose, iconImage,
 * simpleRatingBar, messageText and txtOk below the root in that order and stops at the first one
 * missing, throwing a NullPointerException with its resource name. The root is kept private and
 * reached only through getRoot, which returns it typed as LinearLayout.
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

import com.willy.ratingbar.ScaleRatingBar;

import com.ralrazo.tasks.agenda.R;

/**
 * The rating dialog: close button, app icon, message, star bar and the rate/submit button (txtOk).
 */
public final class FeedbackDialogBinding implements ViewBinding {
    /**
     * Private, unlike the child fields, so callers get the root only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ScaleRatingBar simpleRatingBar;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView txtOk;
    /**
     * imgClose and iconImage are both ImageView, and messageText and txtOk are both TextView, so
     * swapping either pair compiles and binds each view to the other's field.
     */
    public FeedbackDialogBinding(@NonNull LinearLayout rootView,
                                 @NonNull ImageView imgClose,
                                 @NonNull ImageView iconImage,
                                 @NonNull ScaleRatingBar simpleRatingBar,
                                 @NonNull TextView messageText,
                                 @NonNull TextView txtOk) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.iconImage = iconImage;
        this.simpleRatingBar = simpleRatingBar;
        this.messageText = messageText;
        this.txtOk = txtOk;
    }
    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; parent only supplies layout params, and
        // attaching below needs a non-null parent.
        View root = inflater.inflate(R.layout.feedback_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.imgClose;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // A view under this id that is not a ScaleRatingBar throws ClassCastException at this
            // assignment.
            id = R.id.simpleRatingBar;
            ScaleRatingBar simpleRatingBar = ViewBindings.findChildViewById(rootView, id);
            if (simpleRatingBar == null) {
                break missingId;
            }

            // Example: if the layout has every id except messageText, the first three views are
            // found, id is R.id.messageText at the break and the message names it; txtOk is never
            // looked up.
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.txtOk;
            TextView txtOk = ViewBindings.findChildViewById(rootView, id);
            if (txtOk == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed.
            return new FeedbackDialogBinding((LinearLayout) rootView, imgClose, iconImage, simpleRatingBar,
                    messageText, txtOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
