/*
 * Backs the ads debug screen by reading the debug and aftercall ad configs and by exposing the ad
 * SDK debug log as a Flow. It also chooses which ad provider fills each debug slot. The configs
 * and an AdManager2 are built once in init, so later changes to the configs are picked up only by
 * a new instance.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug

import android.content.Context
import android.content.SharedPreferences
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdManager2
import com.calldorado.configs.AdsConfig
import com.calldorado.configs.AdsConfigValues
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AdsDebugRepository(private val context: Context) : AdBinder {
    val debugConfig: AdsConfigValues
    val aftercallConfig: AdsConfig
    /**
     * The placement whose network list is used when a slot has no provider set in the debug
     * config.
     */
    val placementKey = "completed_in_phonebook_business_bottom"
    val adManager: AdManager2

    init {
        val calldorado = CalldoradoApplication.getInstance(context)
        val hostAppConfig = calldorado.configs.hostAppConfig()
        val configs = calldorado.configs

        debugConfig = configs.debugConfig()
        aftercallConfig = configs.aftercallConfig()
        val adsBannerPrefs = context.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE)
        adManager = AdManager2(calldorado, adsBannerPrefs, hostAppConfig, debugConfig, aftercallConfig)
    }

    /**
     * Cold flow: each collector registers its own preference listener, and that listener is
     * removed when collection stops.
     */
    fun debugLogFlow(): Flow<String> = callbackFlow {
        val debugPrefs = context.getSharedPreferences("cdo_config_debug", Context.MODE_PRIVATE)

        // Sends the current log at once so a collector does not wait for the next change. A
        // missing value is sent as an empty string.
        trySend(debugPrefs.getString("adSdkDebugLog", "") ?: "")

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == "adSdkDebugLog") {
                trySend(prefs.getString("adSdkDebugLog", "") ?: "")
            }
        }

        debugPrefs.registerOnSharedPreferenceChangeListener(listener)

        awaitClose {
            debugPrefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    /**
     * A provider set in the debug config wins. Otherwise the slot's position picks an entry in the
     * placement's network list, and that entry is mapped by provider and format. For example,
     * SECONDARY with no override reads the second network. If that network is "dfp" with format
     * "NATIVE", the result is GAM_NATIVE. An "applovin" entry with any other format gives Null.
     */
    fun resolveProvider(slot: AdSlot): AdProviderType {
        val configured = when (slot) {
            AdSlot.PRIMARY -> AdProviderType.fromString(debugConfig.primaryAdProvider)
            AdSlot.SECONDARY -> AdProviderType.fromString(debugConfig.secondaryAdProvider)
        }
        if (configured != null) {
            return configured
        }

        // Fall back to the ad profile set up for the placement at the slot's position
        val index = when (slot) {
            AdSlot.PRIMARY -> 0
            AdSlot.SECONDARY -> 1
        }
        // When there is no such placement, or too few networks for the slot, the result is Null.
        val placement = adManager.getAdConfigs().firstOrNull { it.key == placementKey }
        if (placement != null) {
            val profile = placement.networks.getOrNull(index)
            if (profile != null) {
                val provider = profile.provider
                val adType = profile.format
                // Matching is by substring, and "applovin" is checked before "dfp" and "admob".
                // AdMob is returned whatever its format.
                if (provider.contains("applovin")) {
                    if (adType == "NATIVE") {
                        return AdProviderType.APPLOVIN_NATIVE
                    }
                    if (adType == "MEDIUM_RECTANGLE") {
                        return AdProviderType.APPLOVIN_MREC
                    }
                } else if (provider.contains("dfp")) {
                    if (adType == "NATIVE") {
                        return AdProviderType.GAM_NATIVE
                    }
                    if (adType == "MEDIUM_RECTANGLE") {
                        return AdProviderType.GAM_MREC
                    }
                } else if (provider.contains("admob")) {
                    return AdProviderType.AdMob
                }
                return AdProviderType.Null
            }
        }
        return AdProviderType.Null
    }
}
