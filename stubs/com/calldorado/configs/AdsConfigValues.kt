/* Stand-in for the after-call SDK's debug config (the SDK's own build can't be had): the ads debug values, kept in the SDK's
   "cdo_config_debug" preferences. The ads debug screen writes them under one set of names and reads them back under another. */
package com.calldorado.configs

import android.content.Context
import android.content.SharedPreferences
import com.calldorado.ui.debug_dialog_items.adsdebug.AdLoadingType
import com.calldorado.ui.debug_dialog_items.adsdebug.SequentialLoadingState

class AdsConfigValues(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("cdo_config_debug", Context.MODE_PRIVATE)

    var shouldApplovinFill = preferences.getBoolean("shouldApplovinFill", true)
    var shouldApplovinMrecFill = preferences.getBoolean("shouldApplovinMrecFill", true)
    var shouldGamFill = preferences.getBoolean("shouldGamFill", true)
    var shouldGamMrecFill = preferences.getBoolean("shouldGamMrecFill", true)
    var shouldAdMobFill = preferences.getBoolean("shouldAdMobFill", true)
    var applovinDebugKey = preferences.getString("applovinDebugKey", "") ?: ""
    var applovinMrecDebugKey = preferences.getString("applovinMrecDebugKey", "") ?: ""
    var gamDebugKey = preferences.getString("gamDebugKey", "") ?: ""
    var gamMrecDebugKey = preferences.getString("gamMrecDebugKey", "") ?: ""
    var adMobDebugKey = preferences.getString("adMobDebugKey", "") ?: ""
    var primaryAdProviderType = preferences.getString("primaryAdProviderType", "") ?: ""
    var secondaryAdProviderType = preferences.getString("secondaryAdProviderType", "") ?: ""
    var debugSelectedAdLoadingType = preferences.getString("debugSelectedAdLoadingType", "") ?: ""
    var debugPreloadAmount = preferences.getString("debugPreloadAmount", "") ?: ""
    var debugFailThreshold = preferences.getString("debugFailThreshold", "") ?: ""
    var debugBackFillDelay = preferences.getString("debugBackFillDelay", "") ?: ""
    var debugInitialBackFillDelay = preferences.getString("debugInitialBackFillDelay", "") ?: ""
    var debugIsPreloadEnabled = preferences.getString("debugIsPreloadEnabled", "") ?: ""

    // The names the ads debug view model reads the same values by
    val shouldApplovinNativeFill get() = shouldApplovinFill
    val shouldGamNativeFill get() = shouldGamFill
    val applovinNativeKey: String? get() = applovinDebugKey
    val applovinMrecKey: String? get() = applovinMrecDebugKey
    val gamNativeKey: String? get() = gamDebugKey
    val gamMrecKey: String? get() = gamMrecDebugKey
    val adMobKey: String? get() = adMobDebugKey
    val primaryAdProvider: String? get() = primaryAdProviderType
    val secondaryAdProvider: String? get() = secondaryAdProviderType
    val preloadAmount: String? get() = debugPreloadAmount
    val failThreshold: String? get() = debugFailThreshold
    val backFillDelay: String? get() = debugBackFillDelay
    val initialBackFillDelay: String? get() = debugInitialBackFillDelay

    fun getSequentialLoadingState(): SequentialLoadingState? =
        SequentialLoadingState.entries.firstOrNull { it.value == debugIsPreloadEnabled }

    fun getAdLoadingType(): AdLoadingType? = AdLoadingType.entries.firstOrNull { it.value == debugSelectedAdLoadingType }

    /** The SDK's debug mode, switched by its settings screen's debug taps (saved as "cfgQWCB"); its debug screen opens only while it is on. */
    @JvmField
    var debugMode = preferences.getBoolean("cfgQWCB", false)

    fun isDebugMode(): Boolean = debugMode

    fun isAdLimitOverlayVisible(): Boolean = preferences.getBoolean("adLimitOverlayVisible", false)

    /** Whether the ads SDK takes the debug values above in place of its own. */
    fun setAdsDebugEnabled(enabled: Boolean) = storeValue("adsDebugEnabled", enabled, true, false)

    fun storeValue(key: String, value: Any, async: Boolean, commit: Boolean) {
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
