/* Stand-in for the after-call SDK's account config (the SDK's own build can't be had), kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountConfig {
    private final SharedPreferences preferences;
    public String accountId;
    public String appId;
    public String storeId;
    /** The install referrer from Google Play; no referrer service answers here. */
    public String googlePlayReferral;
    /** Set once this install is registered (UpgradeUtil, at the install event), kept with the legal config's. */
    public boolean handshake;

    AccountConfig(Context context) {
        preferences = context.getSharedPreferences("cdo_config_account", Context.MODE_PRIVATE);
        accountId = preferences.getString("accountID", null);
        appId = preferences.getString("apid", null);
        storeId = preferences.getString("storeId", null);
        googlePlayReferral = preferences.getString("googlePlayReferral", null);
        handshake = context.getSharedPreferences("cdo_config_legal", Context.MODE_PRIVATE).getBoolean("handshake", false);
    }

    public String getAppId() { return appId; }

    public void setValue(String key, Object value, boolean persist, boolean commit) {
        if (persist) preferences.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }
}
