/* Stand-in for the after-call SDK's permissions config (the SDK's own build can't be had): whether the user allows selling their data, kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionsConfig {
    private final SharedPreferences preferences;

    PermissionsConfig(Context context) {
        preferences = context.getSharedPreferences("cdo_config_permissions", Context.MODE_PRIVATE);
    }

    public void setDataSellAccepted(Boolean accepted) {
        preferences.edit().putBoolean("dataSellAccepted", Boolean.TRUE.equals(accepted)).apply();
    }

    public boolean isDataSellAccepted() {
        return preferences.getBoolean("dataSellAccepted", true);
    }
}
