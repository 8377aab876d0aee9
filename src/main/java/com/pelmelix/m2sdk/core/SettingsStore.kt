/*
 * Writes single values into SharedPreferences under a LocalDataKey's key, picking the typed setter
 * from the value's runtime type, and can remove every key that LocalDataKey lists.
 */
package com.pelmelix.m2sdk.core

import android.content.SharedPreferences

class SettingsStore(
    val preferences: SharedPreferences
) {

    fun saveValue(setting: LocalDataKey, value: Any) {
        val key = setting.key

        // Doubles are narrowed to Float because SharedPreferences has no double setter, lists are
        // stored as one string joined with ", ", and any other value is stored as its toString.
        when (value) {
            is Boolean -> preferences.edit().putBoolean(key, value).apply()
            is Int -> preferences.edit().putInt(key, value).apply()
            is Long -> preferences.edit().putLong(key, value).apply()
            is Float -> preferences.edit().putFloat(key, value).apply()
            is Double -> preferences.edit().putFloat(key, value.toFloat()).apply()
            is List<*> -> {
                preferences.edit()
                    .putString(
                        key,
                        value.joinToString()
                    )
                    .apply()
            }

            else -> preferences.edit().putString(key, value.toString()).apply()
        }
    }

    fun clearAll() {
        // Each key gets its own edit and apply, and keys not listed in LocalDataKey are left in
        // place.
        LocalDataKey.entries.forEach {
            preferences.edit().remove(it.key).apply()
        }
    }

}
