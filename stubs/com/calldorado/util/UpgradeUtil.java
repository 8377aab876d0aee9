/*
 * Stand-in for the after-call SDK's upgrade tracker (the SDK's own build can't be had): an event goes to the stats;
 * the SDK's server can't be had, so the install event registers this install at once: the handshake and a client id
 * made for it, in the legal config's preferences, which the legal and account configs read.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.stats.StatsReceiver;

import java.util.UUID;

public class UpgradeUtil {
    public static void trackEvent(Context context, String event) {
        StatsReceiver.broadcastStats(context, event, null);
        if (!"install".equals(event)) return;
        context.getSharedPreferences("cdo_config_legal", Context.MODE_PRIVATE).edit().putBoolean("handshake", true).putString("clid", UUID.randomUUID().toString()).apply();
        Configs configs = CalldoradoApplication.getInstance(context).configs;
        configs.getLegalConfig().handshake = configs.getAccountConfig().handshake = true;
    }

    /** Records that the SDK looked for an upgrade (the SDK's server can't be had, so there is none to take). */
    public static void checkUpgrade(Context context, String from) {
        context.getSharedPreferences("cdo_upgrade", Context.MODE_PRIVATE).edit().putLong(from, System.currentTimeMillis()).apply();
    }
}
