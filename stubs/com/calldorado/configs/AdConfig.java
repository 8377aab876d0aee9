/* Stand-in for the after-call SDK's ad config (the SDK's own build can't be had), kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig extends BaseConfig {
    /** 3 is the no-ads profile. */
    public int adProfile;
    public boolean waterfallSprintEnabled;
    public String advertisingId;

    AdConfig(Context context) {
        super(context);
        sharedPreferences = context.getSharedPreferences("cdo_config_ad", Context.MODE_PRIVATE);
        adProfile = sharedPreferences.getInt("adProfile", 0);
        waterfallSprintEnabled = sharedPreferences.getBoolean("waterfallSprintEnabled", false);
        advertisingId = sharedPreferences.getString("advertisingID", null);
    }

    public boolean isAdLoadEnabled() {
        return sharedPreferences.getBoolean("adLoadEnabled", true);
    }

    public boolean isAdvertisingOn() {
        return sharedPreferences.getBoolean("advertisingON", false);
    }

    public void save(String key, Object value, boolean persist, boolean commit) {
        putValue(key, value, persist, sharedPreferences);
    }

    @Override
    public void onPreferencesChanged(SharedPreferences sharedPreferences, SharedPreferences preferences) {
    }
}
