/*
 * Wraps the content_main layout so the banner holder and progress bar are reached as typed fields.
 * Either inflate overload ends in bind, which checks both child ids in order and throws naming the
 * first absent one, so a returned binding holds both views.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * content_main: the calendar sync progress strip and a banner holder.
 */
public final class ContentMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout bannerLayout;

    /**
     * Typed as the framework ProgressBar. bind casts the lookup result to it, so a view of an
     * unrelated class under this id throws ClassCastException.
     */
    @NonNull
    public final ProgressBar linearProgress;

    private ContentMainBinding(@NonNull LinearLayout rootView,
                               @NonNull FrameLayout bannerLayout,
                               @NonNull ProgressBar linearProgress) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
        this.linearProgress = linearProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout params. The branch below attaches, so
        // a true flag with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            // If both ids are absent, bannerLayout is reported, because it is looked up first and
            // its break skips the second lookup.
            id = R.id.bannerLayout;
            FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }

            id = R.id.linearProgress;
            ProgressBar linearProgress = ViewBindings.findChildViewById(rootView, id);
            if (linearProgress == null) {
                break missingId;
            }

            // The cast needs a LinearLayout top element; otherwise it throws ClassCastException.
            return new ContentMainBinding((LinearLayout) rootView, bannerLayout, linearProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
