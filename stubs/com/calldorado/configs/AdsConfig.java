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

    AdsConfig(Context context) {
        preferences = context.getSharedPreferences("cdo_config_ads", Context.MODE_PRIVATE);
        notificationConfig = preferences.getString("notificationConfig", "delay=-1;types=");
        notificationsList = preferences.getString("aftercallNotificationsList", "");
        eulaAccepted = preferences.getBoolean("eulaAccepted", false);
        eulaPromptState = preferences.getInt("eulaPromptState", 0);
    }

    public void saveString(String key, String value, boolean persist, boolean commit) {
        if (persist) preferences.edit().putString(key, value).apply();
    }

    public void setEulaPromptState(int state) {
        eulaPromptState = state;
        preferences.edit().putInt("eulaPromptState", state).apply();
    }
}
