/*
 * Wraps the inflated activity_location_permission tree and exposes typed references to its
 * buttons, texts and the two inner layouts. The inflate overloads only build the tree, and all
 * lookups happen in bind. bind checks ten ids in a fixed order and stops at the first one missing.
 * The binding holds both the summary and the details layouts at once, whichever of them is
 * showing, so callers switch between them on the same object.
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
 * activity_location_permission: the summary (allow, not now, learn more) and the details it opens
 * (back, privacy policy, opt-out form).
 */
public final class ActivityLocationPermissionBinding implements ViewBinding {
    /**
     * Top-level view returned by getRoot; bind also stores it as main.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAllow;

    @NonNull
    public final Button btnBack;

    @NonNull
    public final Button btnSkip;

    /**
     * Required like every other field: bind fails if the layout lacks it, even when it starts
     * hidden.
     */
    @NonNull
    public final LinearLayout detailsLayout;

    /**
     * Same object as rootView, because findChildViewById does not match the root it searches from.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final LinearLayout summaryLayout;

    @NonNull
    public final TextView tvDetails;

    @NonNull
    public final TextView tvLearnMore;

    @NonNull
    public final TextView tvOptOut;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvSummary;

    private ActivityLocationPermissionBinding(@NonNull LinearLayout rootView,
                                              @NonNull Button btnAllow,
                                              @NonNull Button btnBack,
                                              @NonNull Button btnSkip,
                                              @NonNull LinearLayout detailsLayout,
                                              @NonNull LinearLayout main,
                                              @NonNull LinearLayout summaryLayout,
                                              @NonNull TextView tvDetails,
                                              @NonNull TextView tvLearnMore,
                                              @NonNull TextView tvOptOut,
                                              @NonNull TextView tvPrivacyPolicy,
                                              @NonNull TextView tvSummary) {
        // The constructor stores its arguments without checking them, so only bind guarantees that
        // every field is non-null.
        this.rootView = rootView;
        this.btnAllow = btnAllow;
        this.btnBack = btnBack;
        this.btnSkip = btnSkip;
        this.detailsLayout = detailsLayout;
        this.main = main;
        this.summaryLayout = summaryLayout;
        this.tvDetails = tvDetails;
        this.tvLearnMore = tvLearnMore;
        this.tvOptOut = tvOptOut;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvSummary = tvSummary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a tree with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root takes layout params from the parent but is not attached here; with
        // attachToParent true the parent must be non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.activity_location_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocationPermissionBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // Every lookup writes its id before searching, so a break leaves in id exactly the view
        // that was not found.
        missingId: {
            id = R.id.btnAllow;
            Button btnAllow = ViewBindings.findChildViewById(rootView, id);
            if (btnAllow == null) {
                break missingId;
            }

            id = R.id.btnBack;
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnSkip;
            Button btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            // The two inner layouts are checked like the widgets, between btnSkip and tvDetails,
            // which fixes which id is reported when several are missing.
            id = R.id.detailsLayout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.summaryLayout;
            LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = R.id.tvDetails;
            TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDetails == null) {
                break missingId;
            }

            id = R.id.tvLearnMore;
            TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
            if (tvLearnMore == null) {
                break missingId;
            }

            id = R.id.tvOptOut;
            TextView tvOptOut = ViewBindings.findChildViewById(rootView, id);
            if (tvOptOut == null) {
                break missingId;
            }

            id = R.id.tvPrivacyPolicy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tvSummary;
            TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout for both the root and main slots, so a layout whose
            // top element is another type throws ClassCastException here.
            return new ActivityLocationPermissionBinding((LinearLayout) rootView, btnAllow, btnBack, btnSkip, detailsLayout, (LinearLayout) rootView, summaryLayout, tvDetails, tvLearnMore, tvOptOut, tvPrivacyPolicy, tvSummary);
        }
        // Runs only after a break; with btnBack and tvOptOut both missing, only btnBack appears in
        // the message, since it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
