/* Stand-in for the after-call SDK's config base (the SDK's own build can't be had): a config's preferences and how a value is stored in them. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BaseConfig {
    public SharedPreferences sharedPreferences;

    public BaseConfig(Context context) {
    }

    public void putValue(String key, Object value, boolean persist, SharedPreferences preferences) {
        if (!persist) return;
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, value == null ? null : String.valueOf(value));
        editor.apply();
    }

    public abstract void onPreferencesChanged(SharedPreferences sharedPreferences, SharedPreferences preferences);
}
