/* Stand-in for the after-call SDK's init config (the SDK's own build can't be had), kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class InitConfig {
    private final SharedPreferences preferences;
    public long initTiming;
    public boolean wsf;
    public boolean resumeSync;

    InitConfig(Context context) {
        preferences = context.getSharedPreferences("cdo_config_init", Context.MODE_PRIVATE);
        initTiming = preferences.getLong("initTiming", 0L);
        wsf = preferences.getBoolean("wsf", false);
        resumeSync = preferences.getBoolean("resumeSync", false);
    }

    /** Stores a value when persist is set; the last flag (commit at once) is answered by apply. */
    public void setValue(String key, Object value, boolean persist, boolean commit) {
        if (!persist) return;
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public void setInitState(int state) {
        preferences.edit().putInt("initState", state).apply();
    }
}
