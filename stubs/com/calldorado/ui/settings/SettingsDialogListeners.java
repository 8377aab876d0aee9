/*
 * Stand-ins for the after-call SDK's settings screen's own dialog listeners (the SDK's own build can't be had),
 * under the names the SDK's SettingsClickListener and SettingsTimeoutTask give them.
 */
package com.calldorado.ui.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.ThirdPartyLibraries;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.dialogs.ConfirmDialog;
import com.calldorado.util.CustomizationUtil;

import java.util.HashMap;

/** "Do not sell my data" confirmed: selling is refused, the data partners stop, and the sensitive-data check runs. */
final class SettingsActivity$DoNotSellListener implements ConfirmDialog.Listener {
    private final SettingsActivity activity;
    private final SensitiveDataResultCallback callback;

    SettingsActivity$DoNotSellListener(SettingsActivity activity, SensitiveDataResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        activity.configs.getPermissionsConfig().setDataSellAccepted(false);
        ThirdPartyLibraries.stopDataCollection(activity);
        ThirdPartyLibraries.updateConsent(activity);
        StatsReceiver.broadcastStats(activity, "california_state_legislation_settings_disabled", null);
        callback.onActivityResult(null);
    }
}

/**
 * Reactivate confirmed: the conditions are accepted again (also in the opt-in preferences), every call type is back
 * on, and the phone, contacts and location permissions are asked for once if one is missing.
 */
final class SettingsActivity$ReactivateListener implements ConfirmDialog.Listener {
    private final SettingsActivity activity;

    SettingsActivity$ReactivateListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        Calldorado.a(activity, conditions);
        String[] strArr = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_CONTACTS", "android.permission.ACCESS_COARSE_LOCATION"};
        for (int i = 0; i < 3; i++) {
            if (ContextCompat.checkSelfPermission(activity, strArr[i]) != 0) {
                ActivityCompat.requestPermissions(activity, strArr, 58);
                break;
            }
        }
        activity.enableOtherCalls();
        activity.refreshSettings();
        activity.updateDebugViews();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("optin_prefs", 0);
        sharedPreferences.edit().putBoolean("optin_eula_accepted", true).commit();
        sharedPreferences.edit().putBoolean("optin_pp_accepted", true).commit();
    }

    @Override
    public DialogInterface.OnKeyListener keyListener() {
        return new ReoptinBackKeyListener(activity);
    }
}

/** Report an issue: an e-mail with the client id, if the phone has a mail app. */
final class SettingsActivity$ReportIssueListener implements CustomizationUtil.DialogCallback {
    private final SettingsActivity activity;

    SettingsActivity$ReportIssueListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Dialog dialog) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, "Caller ID issue")
                .putExtra(Intent.EXTRA_TEXT, "Client ID: " + activity.configs.getLegalConfig().getClid() + "\n\n");
        if (mail.resolveActivity(activity.getPackageManager()) != null) activity.startActivity(mail);
        dialog.dismiss();
    }
}

/** Ad personalisation: the phone's ads settings, where personalised ads are limited. */
final class SettingsActivity$AdPersonalizationListener implements CustomizationUtil.DialogCallback {
    private final SettingsActivity activity;

    SettingsActivity$AdPersonalizationListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Dialog dialog) {
        Intent settings = new Intent("com.google.android.gms.settings.ADS_PRIVACY");
        if (settings.resolveActivity(activity.getPackageManager()) != null) {
            activity.adSettingsOpened = true;
            activity.startActivity(settings);
        } else Toast.makeText(activity, activity.adPersonalizationAllowed ? "Personalised ads are allowed" : "Personalised ads are limited", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}

/**
 * Delete data confirmed: what the dialog names goes at once (the caller and call information, the acceptance of the
 * conditions) and every call type goes off, then the data partners' data in the background, with a timeout
 * (SettingsTimeoutTask) in case that never ends.
 */
final class SettingsActivity$DeleteDataListener implements ConfirmDialog.Listener {
    private final SettingsActivity activity;

    SettingsActivity$DeleteDataListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        for (String prefs : new String[]{"cdo_caller_id", "PhoneState", "cdo_reengagement_events", "investigation_prefs", "optin_prefs", "cdo_config_user"}) {
            activity.getSharedPreferences(prefs, 0).edit().clear().commit();
        }
        CalldoradoApplication.getInstance(activity).configs.getCallConfig().setLastSearch(null, "deleteData");
        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, false);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, false);
        Calldorado.a(activity, conditions);
        activity.settingsManager.setMissedCallsOn(false);
        activity.settingsManager.setCompletedCallsOn(false);
        activity.settingsManager.setDismissedCallsOn(false);
        activity.settingsManager.setUnknownCallsOn(false);
        StatsReceiver.broadcastStats(activity, "delete_your_data_and_content_settings_confirmed", null);
        activity.cdoThirdPartyDataCleared = false;
        activity.inAppThirdPartyDataCleared = false;
        com.calldorado.util.third_party.CalldoradoThirdPartyAsync async = new com.calldorado.util.third_party.CalldoradoThirdPartyAsync();
        async.context = activity;
        async.callback = new SettingsActivity$ThirdPartyDataClearedListener(activity);
        async.execute();
        activity.handler.postDelayed(new SettingsTimeoutTask(activity, 1), 5000L);
    }
}

/** The data partners' data is cleared: the deletion ends. */
final class SettingsActivity$ThirdPartyDataClearedListener implements Runnable {
    private final SettingsActivity activity;

    SettingsActivity$ThirdPartyDataClearedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cdoThirdPartyDataCleared = true;
        activity.inAppThirdPartyDataCleared = true;
        activity.onThirdPartyDataCleared();
    }
}
