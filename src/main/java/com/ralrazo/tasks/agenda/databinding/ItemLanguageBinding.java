/*
 * Binds the item_language layout: a LinearLayout root with a RadioButton and two TextViews.
 * inflate builds it and calls bind, which looks up radio_button, language_name and language_code
 * below the root in that order and throws a NullPointerException with the first missing id's name.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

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
     * languageName and languageCode are both TextView, so swapping them compiles and binds each to
     * the other's field.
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

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is returned detached and its layout_ attributes get no
        // parent-made LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the result; attaching below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            // These ids use underscores while the fields are camel case; renaming an id in the
            // layout means changing the R.id reference here, not the field name.
            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.language_name;
            TextView languageName = ViewBindings.findChildViewById(rootView, id);
            if (languageName == null) {
                break missingId;
            }

            id = R.id.language_code;
            TextView languageCode = ViewBindings.findChildViewById(rootView, id);
            if (languageCode == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed; a non-LinearLayout root
            // throws ClassCastException.
            return new ItemLanguageBinding((LinearLayout) rootView, radioButton, languageName, languageCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
