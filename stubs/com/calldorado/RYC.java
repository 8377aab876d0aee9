/*
 * Stand-in for the after-call SDK's colour setter (the SDK's own build can't be had): the host app's colours
 * for the SDK's screens, kept in the SDK's preferences.
 */
package com.calldorado;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class RYC {
    static final String PREFS = "calldorado_colors";

    public static void c(Context context, Map<Calldorado.ColorElement, Integer> colors) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<Calldorado.ColorElement, Integer> entry : colors.entrySet()) {
            editor.putInt(entry.getKey().name(), entry.getValue());
        }
        editor.apply();
    }

    /** The host's colour for the element, or the fallback when it set none. */
    public static int getColor(Context context, Calldorado.ColorElement element, int fallback) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(element.name(), fallback);
    }
}
