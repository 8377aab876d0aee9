/* Stand-in for the after-call SDK's ad config (the SDK's own build can't be had), kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig {
    private final SharedPreferences preferences;
    /** 3 is the no-ads profile. */
    public int adProfile;
    public boolean waterfallSprintEnabled;

    AdConfig(Context context) {
        preferences = context.getSharedPreferences("cdo_config_ad", Context.MODE_PRIVATE);
        adProfile = preferences.getInt("adProfile", 0);
        waterfallSprintEnabled = preferences.getBoolean("waterfallSprintEnabled", false);
    }

    public boolean isAdLoadEnabled() {
        return preferences.getBoolean("adLoadEnabled", true);
    }

    public void save(String key, Object value, boolean persist, boolean commit) {
        if (persist) preferences.edit().putBoolean(key, Boolean.TRUE.equals(value)).apply();
    }
}
