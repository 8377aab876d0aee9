/*
 * Stand-in for the after-call SDK's settings screen (the SDK's own build can't be had): the switches of each call
 * type the after-call screen follows, other calls and dark mode, run by the SDK's own SettingsSwitchListener and
 * kept by its SettingsHandler. A switch turned off asks first; a call type that lacks the phone permission says so.
 * Its rows run the SDK's own SettingsClickListener: do not sell, reactivate, report issue, ad personalisation,
 * delete data, licences, state privacy rights, terms, and debug mode (two taps on the title, then the version).
 */
package com.calldorado.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.configs.Configs;
import com.calldorado.ui.BaseActivity;
import com.calldorado.ui.dialogs.ConfirmDialog;
import com.calldorado.util.LegislationUtil;
import com.calldorado.ui.settings.data_models.CallTypeSetting;
import com.calldorado.ui.settings.data_models.SettingFlag;
import com.ralrazo.tasks.agenda.activity.ActionCallback;

public class SettingsActivity extends BaseActivity {
    public static int instanceCount;
    public Context mContext;
    public Configs configs;
    public ConfirmDialog confirmDialog;
    public String dialogTitle, dialogMessage, dialogNegativeText;
    public LegislationUtil.USALegislationUser usaLegislationUser;
    public int debugTapCount;
    public boolean debugTapResetPending, adPersonalizationAllowed, adSettingsOpened, inAppTimedOut, cdoThirdPartyDataCleared, inAppThirdPartyDataCleared;
    public View rootView;
    public String termsUrl = "https://www.example.com/terms";
    public final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dataDeleted;

    /** Marks the SDK's settings callbacks. */
    public interface SettingsCallback {
    }
    public CalldoradoApplication calldoradoApplication;
    public SettingsHandler settingsManager;
    public SwitchCompat missedCallsSwitch, completedCallsSwitch, dismissedCallsSwitch, unknownCallsSwitch, otherCallsSwitch, darkSwitch;
    public TextView missedCallsTitle, completedCallsTitle, dismissedCallsTitle, unknownCallsTitle;
    public boolean settingsChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        calldoradoApplication = CalldoradoApplication.getInstance(this);
        settingsManager = SettingsHandler.getInstance(this);
        settingsManager.applyPhoneStatePermission();
        setContentView(com.ralrazo.tasks.agenda.R.layout.cdo_settings_layout);
        missedCallsSwitch = findViewById(R.id.cdo_missed_calls_switch);
        completedCallsSwitch = findViewById(R.id.cdo_completed_calls_switch);
        dismissedCallsSwitch = findViewById(R.id.cdo_dismissed_calls_switch);
        unknownCallsSwitch = findViewById(R.id.cdo_unknown_calls_switch);
        otherCallsSwitch = findViewById(R.id.cdo_other_calls_switch);
        darkSwitch = findViewById(R.id.cdo_dark_mode_switch);
        missedCallsTitle = findViewById(R.id.cdo_missed_calls_title);
        completedCallsTitle = findViewById(R.id.cdo_completed_calls_title);
        dismissedCallsTitle = findViewById(R.id.cdo_dismissed_calls_title);
        unknownCallsTitle = findViewById(R.id.cdo_unknown_calls_title);
        refreshSettings();
        darkSwitch.setChecked(settingsManager.isDarkModeOn());
        SwitchCompat[] switches = {missedCallsSwitch, completedCallsSwitch, dismissedCallsSwitch, unknownCallsSwitch, darkSwitch, otherCallsSwitch};
        for (int i = 0; i < switches.length; i++) switches[i].setOnCheckedChangeListener(new SettingsSwitchListener(this, i));
        applyTheme();
        instanceCount++;
        configs = calldoradoApplication.configs;
        usaLegislationUser = LegislationUtil.a(this);
        rootView = findViewById(R.id.cdo_settings_root);
        dialogTitle = "Reactivate";
        dialogMessage = "Turn the caller information screen after calls back on?";
        dialogNegativeText = "REACTIVATE";
        int[] rows = {R.id.cdo_do_not_sell, R.id.cdo_reactivate, R.id.cdo_report_issue, R.id.cdo_ad_personalization, R.id.cdo_delete_data,
                R.id.cdo_licenses, R.id.cdo_state_privacy};
        for (int i = 0; i < rows.length; i++) findViewById(rows[i]).setOnClickListener(new SettingsClickListener(this, i));
        int[] toggles = {R.id.cdo_dark_mode_title, R.id.cdo_missed_calls_title, R.id.cdo_completed_calls_title, R.id.cdo_dismissed_calls_title, R.id.cdo_unknown_calls_title};
        for (int i = 0; i < toggles.length; i++) findViewById(toggles[i]).setOnClickListener(new SettingsClickListener(this, 12 + i));
        TextView version = findViewById(R.id.cdo_version);
        try {
            version.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "  ·  Client ID " + configs.getLegalConfig().getClid());
        } catch (android.content.pm.PackageManager.NameNotFoundException e) { // not for the app itself
        }
        version.setOnClickListener(new SettingsClickListener(this, 17));
        version.setOnLongClickListener(new ClientIdCopyListener(this, configs.getLegalConfig().getClid()));
        findViewById(R.id.cdo_terms).setOnClickListener(new SettingsClickListener(this, 18));
        findViewById(R.id.cdo_settings_title).setOnClickListener(new SettingsClickListener(this, 19));
        findViewById(R.id.cdo_debug).setOnClickListener(new SettingsClickListener(this, 20));
        findViewById(R.id.cdo_settings_back).setOnClickListener(new SettingsClickListener(this, 21));
        updateDebugViews();
    }

    /** The advertising id is read again on each return, as the ads settings may have changed it. */
    @Override
    protected void onResume() {
        super.onResume();
        new Thread(() -> {
            com.google.android.gms.ads.identifier.AdvertisingIdClient.Info info = null;
            try {
                info = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(this);
            } catch (Exception e) { // no Play services
            }
            com.google.android.gms.ads.identifier.AdvertisingIdClient.Info result = info;
            runOnUiThread(() -> {
                new AdTrackingInfoCallback(this).invoke(result);
                new ActionCallback(8, this, configs).invoke(result);
            });
        }).start();
    }

    @Override
    protected void onDestroy() {
        instanceCount--;
        super.onDestroy();
    }

    /** The debug row shows in debug mode; the reactivate row while the SDK's conditions are withdrawn. */
    public void updateDebugViews() {
        findViewById(R.id.cdo_debug).setVisibility(configs.getDebugConfig().isDebugMode() ? View.VISIBLE : View.GONE);
        findViewById(R.id.cdo_reactivate).setVisibility(configs.getLegalConfig().isConditionsAccepted() ? View.GONE : View.VISIBLE);
    }

    /** Back on the reactivate dialog leaves the SDK off and closes its settings. */
    public void onReoptinDialogBack() {
        finish();
    }

    /** The last step of deleting the data: the screen shows the SDK as off. */
    public void onThirdPartyDataCleared() {
        if (dataDeleted) return;
        dataDeleted = true;
        refreshSettings();
        updateDebugViews();
        android.widget.Toast.makeText(this, "Your data has been deleted", android.widget.Toast.LENGTH_LONG).show();
    }

    /** The state chosen in the SDK's state sheet, kept where the state-legislation screen keeps it. */
    public void onStateSelected(LegislationUtil.UsaStates state) {
        getSharedPreferences("cdo_config_legal", MODE_PRIVATE).edit().putString("usaState", state.name()).apply();
    }

    /** The switches show the stored settings; other calls is on while a call type is off. */
    public void refreshSettings() {
        missedCallsSwitch.setChecked(settingsManager.isMissedCallsOn());
        completedCallsSwitch.setChecked(settingsManager.isCompletedCallsOn());
        dismissedCallsSwitch.setChecked(settingsManager.isDismissedCallsOn());
        unknownCallsSwitch.setChecked(settingsManager.isUnknownCallsOn());
        otherCallsSwitch.setChecked(!settingsManager.hasAnyEnabled());
    }

    /** Turning other calls on turns every call type on. */
    public void enableOtherCalls() {
        settingsManager.setMissedCallsOn(true);
        settingsManager.setCompletedCallsOn(true);
        settingsManager.setDismissedCallsOn(true);
        settingsManager.setUnknownCallsOn(true);
        settingsChanged = true;
    }

    public void onSettingEnabled() {
        Calldorado.sendStat(this, "settings_call_type_enabled");
    }

    /** Asks before a call type goes off; Cancel turns it back on. */
    public void showDisableDialog(String title, boolean fromUser, CompoundButton button, int callType) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage("You will no longer see caller information after these calls.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> Calldorado.sendStat(this, "settings_call_type_disabled"))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (callType == 1) settingsManager.setMissedCallsOn(true);
                    else if (callType == 2) settingsManager.setCompletedCallsOn(true);
                    else if (callType == 3) settingsManager.setDismissedCallsOn(true);
                    else settingsManager.setUnknownCallsOn(true);
                    refreshSettings();
                })
                .show();
    }

    /** Flag 1: the call type needs the phone permission, which is not granted. */
    public void showFlagDialog(CallTypeSetting type, SettingFlag flag) {
        new AlertDialog.Builder(this)
                .setTitle(type.type)
                .setMessage(flag.value == 1 ? "This needs the phone permission." : "This is not available.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Dark or light colours, as the dark-mode setting says. */
    public void applyTheme() {
        boolean dark = settingsManager.isDarkModeOn();
        findViewById(R.id.cdo_settings_root).setBackgroundColor(dark ? 0xFF202124 : 0xFFFFFFFF);
        for (TextView title : new TextView[]{missedCallsTitle, completedCallsTitle, dismissedCallsTitle, unknownCallsTitle,
                findViewById(R.id.cdo_other_calls_title), findViewById(R.id.cdo_dark_mode_title)}) {
            title.setTextColor(dark ? 0xFFE8EAED : 0xFF202124);
        }
    }
}
