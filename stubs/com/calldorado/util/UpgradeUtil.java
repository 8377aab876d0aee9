/* Stand-in for the after-call SDK's upgrade tracker (the SDK's own build can't be had): an event goes to the stats. */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.stats.StatsReceiver;

public class UpgradeUtil {
    public static void trackEvent(Context context, String event) {
        StatsReceiver.broadcastStats(context, event, null);
    }
}
