package com.ralrazo.tasks.agenda.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.willy.ratingbar.ScaleRatingBar;

/**
 * Keeps only iconImage and messageText. The root, imageView and ratingBar arguments are accepted
 * but not stored.
 */
public final class FeedbackDialogBinding implements ViewBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView messageText;
    public FeedbackDialogBinding(@NonNull LinearLayout rootView,
                                 @NonNull ImageView imageView,
                                 @NonNull ImageView iconImage,
                                 @NonNull ScaleRatingBar ratingBar,
                                 @NonNull TextView messageText) {
        this.iconImage = iconImage;
        this.messageText = messageText;
    }
    /**
     * Callers that need the root must keep the LinearLayout they passed in.
     */
    @Override
    public LinearLayout getRoot() {
        // This binding keeps no reference to its root view
        return null;
    }
}
