/*
 * Holds the editable ads debug settings in one mutable state flow and exposes them to the screen
 * as a single state flow, joined with the repository's debug log text. On construction,
 * loadSettings fills every field from the repository's debug overrides. A blank or missing
 * override falls back to the after-call config or to ad unit ids found in the ad manager's
 * configs. Each setter replaces the whole state with a copy that changes one field. Setter names
 * often differ from the fields they write; for example, setAppKey writes preloadAmount.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class AdsDebugViewModel(
    internal val repository: AdsDebugRepository,
    internal val onOpenApplovinDebug: () -> Unit,
    internal val onOpenApplovinCreativeDebug: () -> Unit
) : ViewModel(), ViewModelProvider.Factory {

    /**
     * Only the setters write this flow. combine emits only once both this flow and the log flow
     * have a value, so uiState shows the default AdsSdkDebugState() until the first log text
     * arrives. Each later log text then overwrites logText in the merged copy. Eagerly starts
     * collecting as soon as the instance is built.
     */
    private val baseState = MutableStateFlow(AdsSdkDebugState())

    // Settings state merged with the live debug log from shared preferences
    val uiState: StateFlow<AdsSdkDebugState> = combine(
        baseState,
        repository.debugLogFlow().buffer(Channel.UNLIMITED)
    ) { state, logText ->
        state.copy(logText = logText)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, AdsSdkDebugState())

    /**
     * Both lists follow enum declaration order and are built once per instance.
     */
    val adProviderOptions: List<AdProviderType> = AdProviderType.values().toList()
    val loadModeOptions: List<AdLoadingType> = AdLoadingType.values().toList()

    /**
     * This block runs after the property initializers above it, so baseState and uiState already
     * exist when loadSettings writes. Moving it higher would hit an uninitialized baseState.
     */
    init {
        loadSettings()
    }

    /**
     * Each setter reads baseState.value and writes back a copy with one field changed, which flows
     * on through uiState.
     */
    fun setPrimaryProvider(value: AdProviderType) {
        baseState.value = baseState.value.copy(primaryAdProviderType = value)
    }

    fun setSecondaryProvider(value: AdProviderType) {
        baseState.value = baseState.value.copy(secondaryAdProviderType = value)
    }

    fun setLoadMode(value: AdLoadingType) {
        baseState.value = baseState.value.copy(selectedAdLoadingType = value)
    }

    fun setSequentialLoading(value: Boolean) {
        baseState.value = baseState.value.copy(isPreloadEnabled = value)
    }

    /**
     * Writes initialBackFillDelay, which loadSettings seeds from config.initialBackFillDelay or
     * aftercallConfig.admobId.
     */
    fun setAdmobId(value: String) {
        baseState.value = baseState.value.copy(initialBackFillDelay= value)
    }

    fun setAppKeyPrimary(value: String) {
        baseState.value = baseState.value.copy(failThreshold = value)
    }

    fun setAppKeySecondary(value: String) {
        baseState.value = baseState.value.copy(backFillDelay= value)
    }

    fun setAppKey(value: String) {
        baseState.value = baseState.value.copy(preloadAmount = value)
    }

    /**
     * This setter and the four below it write the fill flags: shouldAdMobFill here, then GAM
     * native, Applovin native, GAM MREC and Applovin MREC.
     */
    fun setTestMode(value: Boolean) {
        baseState.value = baseState.value.copy(shouldAdMobFill = value)
    }

    fun setVerboseLogging(value: Boolean) {
        baseState.value = baseState.value.copy(shouldGamNativeFill = value)
    }

    fun setAutoRefresh(value: Boolean) {
        baseState.value = baseState.value.copy(shouldApplovinNativeFill = value)
    }

    fun setShowAdInfo(value: Boolean) {
        baseState.value = baseState.value.copy(shouldGamMrecFill = value)
    }

    fun setLogEnabled(value: Boolean) {
        baseState.value = baseState.value.copy(shouldApplovinMrecFill = value)
    }

    fun setAdmobUnitId(value: String) {
        baseState.value = baseState.value.copy(adMobKey = value)
    }

    fun setApplovinNativeId(value: String) {
        baseState.value = baseState.value.copy(applovinNativeKey = value)
    }

    fun setApplovinBannerId(value: String) {
        baseState.value = baseState.value.copy(applovinMrecKey = value)
    }

    fun setDfpNativeId(value: String) {
        baseState.value = baseState.value.copy(gamNativeKey = value)
    }

    fun setDfpBannerId(value: String) {
        baseState.value = baseState.value.copy(gamMrecKey = value)
    }

    /**
     * The !! on each override string throws if that string is null. A blank value such as "" or "
     * " falls back: preloadAmount "" takes aftercallConfig.aftercallAppKey as text, while "3" is
     * kept.
     */
    fun loadSettings() {
        val config = repository.debugConfig
        val aftercallConfig = repository.aftercallConfig

        setAppKey(config.preloadAmount!!.ifBlank { aftercallConfig.aftercallAppKey.toString() })
        setAppKeyPrimary(config.failThreshold!!.ifBlank { aftercallConfig.aftercallAppKeyPrimary.toString() })
        setAppKeySecondary(config.backFillDelay!!.ifBlank { aftercallConfig.aftercallAppKeySecondary.toString() })
        setAdmobId(config.initialBackFillDelay!!.ifBlank { aftercallConfig.admobId.toString() })
        // A stored ENABLED or DISABLED wins; null uses aftercallConfig.preloadEnabled.
        setSequentialLoading(
            when (config.getSequentialLoadingState()) {
                SequentialLoadingState.ENABLED -> true
                SequentialLoadingState.DISABLED -> false
                null -> aftercallConfig.preloadEnabled
            }
        )
        // With no stored type, sequentialAdLoading true gives SEQUENTIAL and false gives PARALLEL.
        setLoadMode(
            config.getAdLoadingType() ?: if (aftercallConfig.sequentialAdLoading) AdLoadingType.SEQUENTIAL else AdLoadingType.PARALLEL
        )

        val placementKey = repository.placementKey
        val adManager = repository.adManager

        // Finds the ad config whose key equals placementKey and accepts its network list only when
        // it has at least two entries. It then takes the first network with an applovin-prefixed
        // provider and NATIVE format. A miss at any step yields "", so a single-network placement
        // gives "" even when that network matches.
        setApplovinNativeId(
            config.applovinNativeKey!!.ifBlank {
                adManager.getAdConfigs().firstOrNull { it.key == placementKey }
                    ?.networks
                    ?.takeIf { it.size >= 2 }
                    ?.firstOrNull { it.provider.startsWith("applovin") && it.format == "NATIVE" }
                    ?.adUnitId
                    .orEmpty()
            }
        )

        // Same lookup as above, but for applovin MEDIUM_RECTANGLE.
        setApplovinBannerId(
            config.applovinMrecKey!!.ifBlank {
                adManager.getAdConfigs().firstOrNull { it.key == placementKey }
                    ?.networks
                    ?.takeIf { it.size >= 2 }
                    ?.firstOrNull { it.provider.startsWith("applovin") && it.format == "MEDIUM_RECTANGLE" }
                    ?.adUnitId
                    .orEmpty()
            }
        )

        setDfpNativeId(
            config.gamNativeKey!!.ifBlank {
                adManager.getAdConfigs().firstOrNull { it.key == placementKey }
                    ?.networks
                    ?.takeIf { it.size >= 2 }
                    ?.firstOrNull { it.provider.startsWith("dfp") && it.format == "NATIVE" }
                    ?.adUnitId
                    .orEmpty()
            }
        )

        setDfpBannerId(
            config.gamMrecKey!!.ifBlank {
                adManager.getAdConfigs().firstOrNull { it.key == placementKey }
                    ?.networks
                    ?.takeIf { it.size >= 2 }
                    ?.firstOrNull { it.provider.startsWith("dfp") && it.format == "MEDIUM_RECTANGLE" }
                    ?.adUnitId
                    .orEmpty()
            }
        )

        // Unlike the lookups above, any format counts here; only the admob prefix is checked.
        setAdmobUnitId(
            config.adMobKey!!.ifBlank {
                adManager.getAdConfigs().firstOrNull { it.key == placementKey }
                    ?.networks
                    ?.takeIf { it.size >= 2 }
                    ?.firstOrNull { it.provider.startsWith("admob") }
                    ?.adUnitId
                    .orEmpty()
            }
        )

        // Fill flags take the stored values directly, with no fallback.
        setAutoRefresh(config.shouldApplovinNativeFill)
        setLogEnabled(config.shouldApplovinMrecFill)
        setVerboseLogging(config.shouldGamNativeFill)
        setShowAdInfo(config.shouldGamMrecFill)
        setTestMode(config.shouldAdMobFill)
        // Providers are resolved last, with one repository call per slot.
        setPrimaryProvider(repository.resolveProvider(AdSlot.PRIMARY))
        setSecondaryProvider(repository.resolveProvider(AdSlot.SECONDARY))
    }
}
