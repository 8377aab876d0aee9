/*
 * Reacts to a returned activity result by comparing the stored sensitiveDataEnabled flag with
 * whether ACCESS_FINE_LOCATION is granted now. It is built with the settings activity, as in
 * SettingsClickListener's do-not-sell dialog. Only onActivityResult carries logic, and the
 * ActivityResult is cast but its contents are not read.
 */
package com.calldorado.ui.settings;

import android.Manifest;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calldorado.permissions.PermissionUtil;
import com.calldorado.translations.Translations;
import com.calldorado.ui.BaseActivity;
import com.calldorado.ui.dialogs.DialogListener;
import com.calldorado.ui.settings.adapters.SettingsAdapter;

/**
 * Shows a toast when the location permission no longer matches the stored sensitive data state.
 */
public final class SensitiveDataResultCallback implements SettingsActivity.SettingsCallback, DialogListener,
        ActivityResultCallback, SettingsAdapter.SettingsAdapterCallback {

    public final BaseActivity activity;

    public SensitiveDataResultCallback(BaseActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // The stored activity must be a SettingsActivity; any other BaseActivity makes this cast
        // throw ClassCastException.
        SettingsActivity settingsActivity = (SettingsActivity) activity;
        String message = "";
        boolean wasEnabled = settingsActivity.configs.getUserConfig().sensitiveDataEnabled;
        boolean granted = PermissionUtil.hasPermission(settingsActivity, Manifest.permission.ACCESS_FINE_LOCATION);

        // Stored enabled with the permission now missing gives the "limited" text. Stored disabled
        // with the permission now granted gives the "enabled" text. When the two agree, the
        // message stays empty and no toast appears.
        if (wasEnabled && !granted) {
            Translations.getInstance(settingsActivity);
            message = "Use of your sensitive data has been limited";

        } else if (!wasEnabled && granted) {
            Translations.getInstance(settingsActivity);
            message = "Use of your sensitive data has been enabled";
        }

        if (!message.isEmpty()) {
            Toast.makeText(settingsActivity, message, Toast.LENGTH_LONG).show();
        }
    }
}
