/* Stand-in for the after-call SDK's user config (the SDK's own build can't be had): whether the user lets the SDK use sensitive data (location), kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;

public class UserConfig {
    public boolean sensitiveDataEnabled;

    UserConfig(Context context) {
        sensitiveDataEnabled = context.getSharedPreferences("cdo_config_user", Context.MODE_PRIVATE).getBoolean("sensitiveDataEnabled", true);
    }
}
