package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A row with a RadioButton and two text views, languageName and languageCode.
 */
public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView languageName;

    @NonNull
    public final TextView languageCode;

    /**
     * languageName and languageCode are both TextViews, so their order here decides which field
     * each one lands in.
     */
    public ItemLanguageBinding(@NonNull LinearLayout rootLayout,
                               @NonNull RadioButton radioButton,
                               @NonNull TextView languageName,
                               @NonNull TextView languageCode) {
        this.rootLayout = rootLayout;
        this.radioButton = radioButton;
        this.languageName = languageName;
        this.languageCode = languageCode;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Return the root layout (must not be null)
        return rootLayout;
    }
}
