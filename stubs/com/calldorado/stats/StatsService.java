/*
 * Stand-in for the after-call SDK's stats service (the SDK's own build can't be had): an enqueued stat event is
 * counted through StatsReceiver at once.
 */
package com.calldorado.stats;

import android.content.Context;
import android.content.Intent;

public class StatsService {
    public static void enqueue(Context context, Intent intent) {
        StatsReceiver.broadcastStats(context, intent.getStringExtra("com.calldorado.stats.receiver.extra.event_string"), intent.getExtras());
    }
}
