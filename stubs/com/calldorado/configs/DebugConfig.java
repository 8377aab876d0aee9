/* Stand-in for the after-call SDK's debug config (the SDK's own build can't be had), kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class DebugConfig {
    public final SharedPreferences preferences;

    DebugConfig(Context context) {
        preferences = context.getSharedPreferences("cdo_config_debug", Context.MODE_PRIVATE);
    }

    public boolean isAdLimitOverlayVisible() {
        return preferences.getBoolean("adLimitOverlayVisible", false);
    }
}
