/*
 * Stand-in for the after-call SDK's public entry class (the SDK's own build can't be had): only the members
 * that the app calls. Accepted conditions are kept in the SDK's preferences; stats go to StatsReceiver.
 */
package com.calldorado;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calldorado.stats.StatsReceiver;

import java.util.HashMap;
import java.util.Map;

public class Calldorado {
    /** Log tag of the SDK. */
    public static final String a = "Calldorado";

    static final String PREFS = "calldorado_conditions";

    public enum Condition { EULA, PRIVACY_POLICY }

    public enum ColorElement { NavigationColor, DarkAccentColor, AccentColor }

    public interface USALegislationDialogResult {
        void a(boolean isAllowed);
    }

    public interface OnActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, android.content.Intent data);
    }

    /** Accepts (or withdraws) the given conditions. */
    public static void a(Context context, Map<Condition, Boolean> conditions) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<Condition, Boolean> entry : conditions.entrySet()) {
            editor.putBoolean(entry.getKey().name(), Boolean.TRUE.equals(entry.getValue()));
        }
        editor.apply();
    }

    /** Every condition with its accepted state (false until accepted). */
    public static HashMap<Condition, Boolean> b(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        HashMap<Condition, Boolean> conditions = new HashMap<>();
        for (Condition condition : Condition.values()) {
            conditions.put(condition, preferences.getBoolean(condition.name(), false));
        }
        return conditions;
    }

    /** Opens the SDK's own settings screen. */
    public static void createSettingsActivity(Context context) {
        Intent intent = new Intent().setClassName(context, "com.calldorado.ui.settings.SettingsActivity");
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendStat(Context context, String stat) {
        StatsReceiver.broadcastStats(context, stat, null);
    }
}
