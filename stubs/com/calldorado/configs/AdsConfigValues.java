/* Stand-in for the after-call SDK's debug config, AdsConfigValues (the SDK's own build can't be had), kept in the SDK's preferences: debug mode and the ad-limit overlay. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsConfigValues extends BaseConfig {
    public final SharedPreferences preferences;
    /** The SDK's debug mode, switched by the settings screen's debug taps. */
    public boolean debugMode;

    AdsConfigValues(Context context) {
        super(context);
        preferences = context.getSharedPreferences("cdo_config_debug", Context.MODE_PRIVATE);
        debugMode = preferences.getBoolean("cfgQWCB", false);
    }

    public boolean isAdLimitOverlayVisible() {
        return preferences.getBoolean("adLimitOverlayVisible", false);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void save(String key, Object value, boolean async, boolean commit) {
        putValue(key, value, true, preferences);
    }

    @Override
    public void onPreferencesChanged(SharedPreferences sharedPreferences, SharedPreferences preferences) {
    }
}
