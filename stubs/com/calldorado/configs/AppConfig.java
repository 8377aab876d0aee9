/* Stand-in for the after-call SDK's app config (the SDK's own build can't be had): the dark-mode choice, kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    private final SharedPreferences preferences;
    public boolean darkModeUi;

    AppConfig(Context context) {
        preferences = context.getSharedPreferences("cdo_config_app", Context.MODE_PRIVATE);
        darkModeUi = preferences.getBoolean("darkModeUI", false);
    }

    public boolean isDarkModeUiEnabled() {
        return darkModeUi;
    }

    public void putBoolean(String key, boolean value, boolean persist, boolean commit) {
        if (persist) preferences.edit().putBoolean(key, value).apply();
    }
}
