/* Stand-in for the after-call SDK's ads-debug actions (the SDK's own build can't be had): what each field, switch and button of the screen raises. */
package com.calldorado.ui.debug_dialog_items.adsdebug

sealed interface AdsSdkDebugActions {
    // The ad keys and the preload numbers, as typed
    class TextSetting(val value: String) : AdsSdkDebugActions
    class KeyedSetting(val value: String) : AdsSdkDebugActions
    class LabelSetting(val value: String) : AdsSdkDebugActions
    class NamedSetting(val value: String) : AdsSdkDebugActions
    class KeySetting(val value: String) : AdsSdkDebugActions
    class PlainSetting(val value: String) : AdsSdkDebugActions
    class ValueSetting(val value: String) : AdsSdkDebugActions
    class StringSetting(val value: String) : AdsSdkDebugActions
    class ScalarSetting(val value: String) : AdsSdkDebugActions

    // The fill flags and the preload switch
    class EnabledSetting(val value: Boolean) : AdsSdkDebugActions
    class FlagSetting(val value: Boolean) : AdsSdkDebugActions
    class ActiveSetting(val value: Boolean) : AdsSdkDebugActions
    class VisibleSetting(val value: Boolean) : AdsSdkDebugActions
    class ToggleSetting(val value: Boolean) : AdsSdkDebugActions
    class BoolSetting(val value: Boolean) : AdsSdkDebugActions

    // The primary and secondary provider, and the loading type
    class TypedSetting(val value: AdProviderType) : AdsSdkDebugActions
    class ProviderSetting(val value: AdProviderType) : AdsSdkDebugActions
    class TypeSetting(val value: AdLoadingType) : AdsSdkDebugActions

    // The buttons: open Applovin's debugger, its creative debugger, reset
    object NoneSetting : AdsSdkDebugActions
    object EmptySetting : AdsSdkDebugActions
    object DefaultSetting : AdsSdkDebugActions
}
