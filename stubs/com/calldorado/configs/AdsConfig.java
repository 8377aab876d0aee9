/* Stand-in for the after-call SDK's after-call ads config (the SDK's own build can't be had), kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsConfig {
    private final SharedPreferences preferences;
    /** "delay=<minutes>;types=<missed,redial,last>": when and after which calls a reminder notification comes. */
    public String notificationConfig;
    public String notificationsList;
    public String updatedNotificationsList;
    public boolean eulaAccepted;
    public int eulaPromptState;
    /** The ads SDK's own preload settings, which the ads debug screen shows until a debug value is set:
     *  preload amount, fail threshold, back-fill delay and initial back-fill delay (ms), preloading, sequential loading. */
    public int aftercallAppKey;
    public int aftercallAppKeyPrimary;
    public long aftercallAppKeySecondary;
    public long admobId;
    public boolean preloadEnabled;
    public boolean sequentialAdLoading;

    AdsConfig(Context context) {
        preferences = context.getSharedPreferences("cdo_config_ads", Context.MODE_PRIVATE);
        notificationConfig = preferences.getString("notificationConfig", "delay=-1;types=");
        notificationsList = preferences.getString("aftercallNotificationsList", "");
        eulaAccepted = preferences.getBoolean("eulaAccepted", false);
        eulaPromptState = preferences.getInt("eulaPromptState", 0);
        aftercallAppKey = preferences.getInt("preloadAmount", 1);
        aftercallAppKeyPrimary = preferences.getInt("failThreshold", 2);
        aftercallAppKeySecondary = preferences.getLong("backFillDelay", 1000);
        admobId = preferences.getLong("initialBackFillDelay", 3000);
        preloadEnabled = preferences.getBoolean("preloadEnabled", true);
        sequentialAdLoading = preferences.getBoolean("sequentialAdLoading", false);
    }

    public void saveString(String key, String value, boolean persist, boolean commit) {
        if (persist) preferences.edit().putString(key, value).apply();
    }

    public void setEulaPromptState(int state) {
        eulaPromptState = state;
        preferences.edit().putInt("eulaPromptState", state).apply();
    }
}
