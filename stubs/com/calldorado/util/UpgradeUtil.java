/* Stand-in for the after-call SDK's upgrade tracker (the SDK's own build can't be had): an event goes to the stats. */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.stats.StatsReceiver;

public class UpgradeUtil {
    public static void trackEvent(Context context, String event) {
        StatsReceiver.broadcastStats(context, event, null);
    }

    /** Records that the SDK looked for an upgrade (the SDK's server can't be had, so there is none to take). */
    public static void checkUpgrade(Context context, String from) {
        context.getSharedPreferences("cdo_upgrade", Context.MODE_PRIVATE).edit().putLong(from, System.currentTimeMillis()).apply();
    }
}
