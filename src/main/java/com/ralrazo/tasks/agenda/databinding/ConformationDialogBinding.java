/*
 * Wraps the conformation_dialog layout so its views are reached as typed fields. Either inflate
 * overload ends in bind, which checks four child ids in field order and throws on the first absent
 * one, so a returned binding holds every view.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * conformation_dialog: a title, a message and two buttons.
 */
public final class ConformationDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvTitle;

    /**
     * Both buttons share the type Button and both labels share TextView. Swapping btnCancel with
     * btnOk, or tvMsg with tvTitle, in bind's call would still compile and bind the wrong view.
     */
    private ConformationDialogBinding(@NonNull LinearLayout rootView,
                                      @NonNull Button btnCancel,
                                      @NonNull Button btnOk,
                                      @NonNull TextView tvMsg,
                                      @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConformationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the inflater nothing to build layout params from, so the root's
        // layout_ attributes are not applied by this call.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConformationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done only by the branch below; with attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.conformation_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConformationDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            // Only the first miss is reported. With btnOk and tvTitle both absent, the message
            // names btnOk and the tvTitle lookup never runs.
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOk;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.tvMsg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout; otherwise it throws
            // ClassCastException.
            return new ConformationDialogBinding((LinearLayout) rootView, btnCancel, btnOk, tvMsg, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
