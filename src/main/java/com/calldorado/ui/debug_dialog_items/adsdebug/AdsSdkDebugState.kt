/*
 * Immutable UI state for the ads SDK debug screen.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug

/**
 * Numbers are kept as strings so text fields can show them as typed. Keys default to the literal
 * text "null". Each should-fill flag defaults to true, and the two slot providers default to the
 * AppLovin native and GAM native providers.
 */
data class AdsSdkDebugState(
    val preloadAmount: String = "1",
    val failThreshold: String = "2",
    val backFillDelay: String = "1000",
    val initialBackFillDelay: String = "3000",
    val logText: String = "",
    val applovinNativeKey: String = "null",
    val applovinMrecKey: String = "null",
    val gamNativeKey: String = "null",
    val gamMrecKey: String = "null",
    val adMobKey: String = "null",
    val isPreloadEnabled: Boolean = true,
    val shouldApplovinNativeFill: Boolean = true,
    val shouldApplovinMrecFill: Boolean = true,
    val shouldGamNativeFill: Boolean = true,
    val shouldGamMrecFill: Boolean = true,
    val shouldAdMobFill: Boolean = true,
    val selectedAdLoadingType: AdLoadingType = AdLoadingType.PARALLEL,
    val primaryAdProviderType: AdProviderType = AdProviderType.APPLOVIN_NATIVE,
    val secondaryAdProviderType: AdProviderType = AdProviderType.GAM_NATIVE,
)
