/* Stand-in for the after-call SDK's ad config (the SDK's own build can't be had), kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig {
    private final SharedPreferences preferences;
    /** 3 is the no-ads profile. */
    public int adProfile;
    public boolean waterfallSprintEnabled;
    public String advertisingId;

    AdConfig(Context context) {
        preferences = context.getSharedPreferences("cdo_config_ad", Context.MODE_PRIVATE);
        adProfile = preferences.getInt("adProfile", 0);
        waterfallSprintEnabled = preferences.getBoolean("waterfallSprintEnabled", false);
        advertisingId = preferences.getString("advertisingID", null);
    }

    public boolean isAdLoadEnabled() {
        return preferences.getBoolean("adLoadEnabled", true);
    }

    public boolean isAdvertisingOn() {
        return preferences.getBoolean("advertisingON", false);
    }

    public void save(String key, Object value, boolean persist, boolean commit) {
        if (!persist) return;
        if (value instanceof String) preferences.edit().putString(key, (String) value).apply();
        else preferences.edit().putBoolean(key, Boolean.TRUE.equals(value)).apply();
    }
}
