/*
 * Stand-in for the keyboard-height library's provider (the library is not served by the registries here): once
 * shown, it reports the height of the soft keyboard -- the part of the window that the visible frame leaves
 * uncovered at the bottom -- on each layout change, until the activity is destroyed.
 */
package com.young508.keyboardheight;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class HeightProvider implements DefaultLifecycleObserver, ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private ImeHeightListener listener;
    private View root;
    private int lastHeight = -1;

    public HeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void setHeightListener(ImeHeightListener listener) {
        this.listener = listener;
    }

    public void showProvider() {
        if (root != null) return;
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
        onGlobalLayout();
    }

    public void dismiss() {
        if (root == null) return;
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        root = null;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = Math.max(0, root.getHeight() - visible.bottom);
        if (height != lastHeight && listener != null) {
            lastHeight = height;
            listener.imeHeightChanged(height);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        dismiss();
    }
}
