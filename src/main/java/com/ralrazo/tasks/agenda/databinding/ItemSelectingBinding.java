package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A row with a single RadioButton under rootLayout and no text views.
 */
public final class ItemSelectingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RadioButton radioButton;

    /**
     * Both arguments are stored as given.
     */
    public ItemSelectingBinding(@NonNull LinearLayout rootLayout,
                                @NonNull RadioButton radioButton) {
        this.rootLayout = rootLayout;
        this.radioButton = radioButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Return the root layout (must not be null)
        return rootLayout;
    }
}
