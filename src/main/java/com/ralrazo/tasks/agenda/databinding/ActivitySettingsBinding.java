/*
 * Wraps the activity_settings layout so each settings row, the location switch and the three value
 * labels are reached as typed fields. Either inflate overload ends in bind, which checks thirteen
 * child ids in field order, stops at the first absent one and throws naming it, so a returned
 * binding never holds a null view. The root LinearLayout is not searched for; it is cast and
 * stored twice, behind getRoot and as main.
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

import com.google.android.material.materialswitch.MaterialSwitch;

import com.ralrazo.tasks.agenda.R;

/**
 * activity_settings: one row per setting, with the current language, week start and version.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llAddColor;

    @NonNull
    public final LinearLayout llCustomization;

    @NonNull
    public final LinearLayout llLanguage;

    @NonNull
    public final LinearLayout llManageColor;

    @NonNull
    public final LinearLayout llNotificationTone;

    @NonNull
    public final LinearLayout llPrivacyOptions;

    @NonNull
    public final LinearLayout llRemoveAds;

    @NonNull
    public final LinearLayout llWeekStartDay;

    /**
     * Filled with the same cast root as rootView rather than by a lookup, so main == getRoot() for
     * every instance.
     */
    @NonNull
    public final LinearLayout main;

    /**
     * The only Material component here. bind casts the lookup result to MaterialSwitch, so a plain
     * framework Switch under this id throws ClassCastException.
     */
    @NonNull
    public final MaterialSwitch switchLocation;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvWeekStartDay;

    /**
     * Argument order must match the call in bind exactly. Ten parameters share the type
     * LinearLayout, so swapping two of them would still compile and bind the wrong rows; the same
     * holds for the three TextViews.
     */
    private ActivitySettingsBinding(@NonNull LinearLayout rootView,
                                    @NonNull ImageView ivBack,
                                    @NonNull LinearLayout llAddColor,
                                    @NonNull LinearLayout llCustomization,
                                    @NonNull LinearLayout llLanguage,
                                    @NonNull LinearLayout llManageColor,
                                    @NonNull LinearLayout llNotificationTone,
                                    @NonNull LinearLayout llPrivacyOptions,
                                    @NonNull LinearLayout llRemoveAds,
                                    @NonNull LinearLayout llWeekStartDay,
                                    @NonNull LinearLayout main,
                                    @NonNull MaterialSwitch switchLocation,
                                    @NonNull TextView tvLanguage,
                                    @NonNull TextView tvVersion,
                                    @NonNull TextView tvWeekStartDay) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llAddColor = llAddColor;
        this.llCustomization = llCustomization;
        this.llLanguage = llLanguage;
        this.llManageColor = llManageColor;
        this.llNotificationTone = llNotificationTone;
        this.llPrivacyOptions = llPrivacyOptions;
        this.llRemoveAds = llRemoveAds;
        this.llWeekStartDay = llWeekStartDay;
        this.main = main;
        this.switchLocation = switchLocation;
        this.tvLanguage = tvLanguage;
        this.tvVersion = tvVersion;
        this.tvWeekStartDay = tvWeekStartDay;
    }

    /**
     * Returns the stored root with its LinearLayout type, narrower than the View that ViewBinding
     * declares, so callers can use it without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes are not turned into layout params by this call.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the branch below does, after params are built from parent.
        // A true flag with a null parent therefore throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            // Lookups run in field order and each break skips the rest. For example, a layout
            // missing both llLanguage and tvVersion reports only llLanguage, the fourth lookup;
            // the twelfth, for tvVersion, never runs.
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.llAddColor;
            LinearLayout llAddColor = ViewBindings.findChildViewById(rootView, id);
            if (llAddColor == null) {
                break missingId;
            }

            id = R.id.llCustomization;
            LinearLayout llCustomization = ViewBindings.findChildViewById(rootView, id);
            if (llCustomization == null) {
                break missingId;
            }

            id = R.id.llLanguage;
            LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
            if (llLanguage == null) {
                break missingId;
            }

            id = R.id.llManageColor;
            LinearLayout llManageColor = ViewBindings.findChildViewById(rootView, id);
            if (llManageColor == null) {
                break missingId;
            }

            id = R.id.llNotificationTone;
            LinearLayout llNotificationTone = ViewBindings.findChildViewById(rootView, id);
            if (llNotificationTone == null) {
                break missingId;
            }

            id = R.id.llPrivacyOptions;
            LinearLayout llPrivacyOptions = ViewBindings.findChildViewById(rootView, id);
            if (llPrivacyOptions == null) {
                break missingId;
            }

            id = R.id.llRemoveAds;
            LinearLayout llRemoveAds = ViewBindings.findChildViewById(rootView, id);
            if (llRemoveAds == null) {
                break missingId;
            }

            id = R.id.llWeekStartDay;
            LinearLayout llWeekStartDay = ViewBindings.findChildViewById(rootView, id);
            if (llWeekStartDay == null) {
                break missingId;
            }

            id = R.id.switchLocation;
            MaterialSwitch switchLocation = ViewBindings.findChildViewById(rootView, id);
            if (switchLocation == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tvWeekStartDay;
            TextView tvWeekStartDay = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekStartDay == null) {
                break missingId;
            }

            // The cast root fills both the first and the eleventh argument, rootView and main. A
            // top element other than LinearLayout throws ClassCastException here.
            return new ActivitySettingsBinding((LinearLayout) rootView, ivBack, llAddColor, llCustomization, llLanguage, llManageColor, llNotificationTone, llPrivacyOptions, llRemoveAds, llWeekStartDay, (LinearLayout) rootView, switchLocation, tvLanguage, tvVersion, tvWeekStartDay);
        }
        // Reached only via a break, with id still holding the failed lookup. getResourceName
        // yields a package:type/entry string, so a missing tvVersion gives a message ending in
        // id/tvVersion.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
