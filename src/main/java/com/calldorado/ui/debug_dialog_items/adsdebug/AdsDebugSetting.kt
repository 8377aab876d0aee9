/*
 * Defines a closed set of events the settings screen can emit. Most wrap one new field value,
 * while three objects carry no data and stand for saving and the two Applovin debug clicks.
 * Because the type is sealed, a when over it can be exhaustive without an else branch.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug

// Actions raised from the ads debug screen
sealed interface AdsDebugSetting {
    class AdLoadingTypeChanged(val type: AdLoadingType) : AdsDebugSetting

    class AdMobKeyChanged(val keyValue: String) : AdsDebugSetting

    object ApplovinCreativeDebugClicked : AdsDebugSetting

    object ApplovinDebugClicked : AdsDebugSetting

    class ApplovinMrecKeyChanged(val keyValue: String) : AdsDebugSetting

    class ApplovinNativeKeyChanged(val keyValue: String) : AdsDebugSetting

    /**
     * Delays, the fail threshold and the preload amount travel as raw text, so any number parsing
     * is left to the handler.
     */
    class BackFillDelayChanged(val value: String) : AdsDebugSetting

    class FailThresholdChanged(val value: String) : AdsDebugSetting

    class GamMrecKeyChanged(val keyValue: String) : AdsDebugSetting

    class GamNativeKeyChanged(val keyValue: String) : AdsDebugSetting

    class InitialBackFillDelayChanged(val value: String) : AdsDebugSetting

    class IsPreloadEnabledChanged(val value: Boolean) : AdsDebugSetting

    class PreloadAmountChanged(val value: String) : AdsDebugSetting

    class PrimaryAdProviderTypeChanged(val typeValue: AdProviderType) : AdsDebugSetting

    object Save : AdsDebugSetting

    class SecondaryAdProviderTypeChanged(val typeValue: AdProviderType) : AdsDebugSetting

    class ShouldAdMobFillChanged(val value: Boolean) : AdsDebugSetting

    class ShouldApplovinMrecFillChanged(val value: Boolean) : AdsDebugSetting

    class ShouldApplovinNativeFillChanged(val value: Boolean) : AdsDebugSetting

    class ShouldGamMrecFillChanged(val value: Boolean) : AdsDebugSetting

    class ShouldGamNativeFillChanged(val value: Boolean) : AdsDebugSetting
}
