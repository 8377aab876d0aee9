/*
 * Stand-in for the after-call SDK's legal config (the SDK's own build can't be had), kept in the SDK's
 * preferences. The conditions are the ones the host accepts through Calldorado.a; the SDK counts as initialised
 * once its init worker has run (InitConfig.resumeSync); with no server, the handshake and client id are the ones
 * this install registers (UpgradeUtil, at the install event).
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.Calldorado;

public class LegalConfig {
    private final Context context;
    private final SharedPreferences preferences;
    public boolean shouldSendFirstCallAfterUpgradeStat;
    public boolean sdkInitialized;
    public String status = "active";
    public boolean handshake;
    public long eulaPromptIgnoredTime;
    public String usResidentUrl = "https://www.example.com/us-residents";

    LegalConfig(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("cdo_config_legal", Context.MODE_PRIVATE);
        shouldSendFirstCallAfterUpgradeStat = preferences.getBoolean("shouldSendFirstCallAfterUpgradeStat", false);
        handshake = preferences.getBoolean("handshake", false);
        eulaPromptIgnoredTime = preferences.getLong("eulaPromptIgnoredTime", 0L);
    }

    public boolean isConditionsAccepted() {
        for (Boolean accepted : Calldorado.b(context).values()) if (!accepted) return false;
        return true;
    }

    public boolean isActivated() {
        return isConditionsAccepted();
    }

    /** The client id this install registered; "0" until then. */
    public String getClid() {
        return preferences.getString("clid", "0");
    }

    public void saveSetting(String key, boolean value, boolean persist, boolean commit) {
        if (persist) preferences.edit().putBoolean(key, value).apply();
    }

    public void saveLong(String key, long value, boolean persist, boolean commit) {
        if (persist) preferences.edit().putLong(key, value).apply();
    }
}
