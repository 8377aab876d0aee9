/*
 * Stand-in for the after-call SDK's settings screen (the SDK's own build can't be had): the switches of each call
 * type the after-call screen follows, other calls and dark mode, run by the SDK's own SettingsSwitchListener and
 * kept by its SettingsHandler. A switch turned off asks first; a call type that lacks the phone permission says so.
 */
package com.calldorado.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.ui.settings.data_models.CallTypeSetting;
import com.calldorado.ui.settings.data_models.SettingFlag;

public class SettingsActivity extends AppCompatActivity {
    public Context mContext;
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
