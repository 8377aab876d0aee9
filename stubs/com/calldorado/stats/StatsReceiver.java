/*
 * Stand-in for the after-call SDK's stats receiver (the SDK's own build can't be had): a stat is counted in
 * the SDK's preferences and logged; nothing is sent anywhere.
 */
package com.calldorado.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.calldorado.log.DebugLogger;

public class StatsReceiver {
    static final String PREFS = "calldorado_stats";

    public static void broadcastStats(Context context, String stat, Bundle extras) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        preferences.edit().putInt(stat, preferences.getInt(stat, 0) + 1).apply();
        DebugLogger.debug("StatsReceiver", "stat " + stat);
    }

    public static void sendStat(Context context, String stat) {
        broadcastStats(context, stat, null);
    }

    public static void sendStat(Context context, String stat, Object value) {
        broadcastStats(context, stat, null);
    }

    public static void broadcastEvent(Context context, String event, Object value) {
        broadcastStats(context, event, null);
    }

    public static void sendStatsEvent(Context context, String stat, String value) {
        broadcastStats(context, stat, null);
    }

    public static void sendFillStat(Context context, String stat, String adUnit) {
        broadcastStats(context, stat, null);
    }

    public static void sendAdStat(Context context, String provider, String adUnit) {
        broadcastStats(context, "ad_" + provider, null);
    }

    public static void broadcastAllDisabled(Context context) {
        broadcastStats(context, "all_disabled", null);
    }

    public static void broadcastCallEnded(Context context) {
        broadcastStats(context, "call_ended", null);
    }

    public static void broadcastAftercallNotShown(Context context) {
        broadcastStats(context, "aftercall_not_shown", null);
    }
}
