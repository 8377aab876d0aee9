/* Stand-in for the after-call SDK's stats dispatcher (the SDK's own build can't be had): stats are kept on the device, so there is nothing to send. */
package com.calldorado.stats;

import android.content.Context;

public class StatsHelper {
    public static void dispatch(Context context) {
        StatsReceiver.broadcastStats(context, "stats_dispatched", null);
    }
}
