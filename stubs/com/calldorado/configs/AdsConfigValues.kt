/* Stand-in for the after-call SDK's debug config, AdsConfigValues (the SDK's own build can't be had), kept in the SDK's
   "cdo_config_debug" preferences: debug mode and the ad-limit overlay. */
package com.calldorado.configs

import android.content.Context
import android.content.SharedPreferences

class AdsConfigValues(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("cdo_config_debug", Context.MODE_PRIVATE)

    /** The SDK's debug mode, switched by its settings screen's debug taps (saved as "cfgQWCB"); its debug screen opens only while it is on. */
    @JvmField
    var debugMode = preferences.getBoolean("cfgQWCB", false)

    fun isDebugMode(): Boolean = debugMode

    fun isAdLimitOverlayVisible(): Boolean = preferences.getBoolean("adLimitOverlayVisible", false)

    fun save(key: String, value: Any, async: Boolean, commit: Boolean) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        if (commit) editor.commit() else editor.apply()
    }
}
