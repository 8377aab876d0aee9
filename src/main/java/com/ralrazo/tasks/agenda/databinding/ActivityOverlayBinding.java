package com.ralrazo.tasks.agenda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * getRoot returns rootLayout. overlayContainer and messageText are held separately for direct
 * access.
 */
public final class ActivityOverlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialTextView messageText;

    @NonNull
    public final ConstraintLayout overlayContainer;

    /**
     * rootLayout and overlayContainer share a type, so only their order decides which one becomes
     * the root.
     */
    public ActivityOverlayBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull MaterialTextView messageText,
                                  @NonNull ConstraintLayout overlayContainer) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.overlayContainer = overlayContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
