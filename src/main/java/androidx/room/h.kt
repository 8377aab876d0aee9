/*
 * Adapts a one-argument callback to incoming values, with the branch chosen by kind. Each branch
 * casts the value to a String, Boolean, View, AdProviderType or AdLoadingType. It then passes the
 * value on unchanged or wraps it in the matching AdsDebugSetting change event. invoke returns Unit
 * on every path, so the callback's own result is dropped. Any kind outside 1 to 25 falls into the
 * final branch and casts to Boolean.
 */
package androidx.room

import android.view.View
import androidx.sqlite.SQLiteStatement
import com.calldorado.ui.debug_dialog_items.adsdebug.AdLoadingType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdProviderType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsDebugSetting

/**
 * kind is fixed per instance. callback is typed (Any?) -> Any?, so the compiler does not check
 * that it accepts the raw value or the wrapper its kind sends.
 */
class h(val kind: Int, val callback: (Any?) -> Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Every cast is to a non-null type, so a null input throws in every branch, as does a
        // value of the wrong type for the kind.
        when (kind) {
            1 -> {
                callback.invoke(p1 as View)
                return Unit
            }
            2 -> {
                // Kinds 2 to 5 wrap the text exactly as received, without parsing it, so any
                // conversion is left to whoever handles the event.
                callback.invoke(AdsDebugSetting.PreloadAmountChanged(p1 as String))
                return Unit
            }
            3 -> {
                callback.invoke(AdsDebugSetting.FailThresholdChanged(p1 as String))
                return Unit
            }
            4 -> {
                callback.invoke(AdsDebugSetting.BackFillDelayChanged(p1 as String))
                return Unit
            }
            5 -> {
                callback.invoke(AdsDebugSetting.InitialBackFillDelayChanged(p1 as String))
                return Unit
            }
            6 -> {
                // Kinds 6 and 22 to 25 pass the String through unwrapped, as kinds 1 and 7 do with
                // a View and a Boolean.
                callback.invoke(p1 as String)
                return Unit
            }
            7 -> {
                callback.invoke(p1 as Boolean)
                return Unit
            }
            8 -> {
                // Kinds 8 and 11 take the same AdProviderType input but emit different events, so
                // swapping the two kinds swaps the primary and secondary settings.
                callback.invoke(AdsDebugSetting.PrimaryAdProviderTypeChanged(p1 as AdProviderType))
                return Unit
            }
            9 -> {
                callback.invoke(AdsDebugSetting.IsPreloadEnabledChanged(p1 as Boolean))
                return Unit
            }
            10 -> {
                callback.invoke(AdsDebugSetting.AdLoadingTypeChanged(p1 as AdLoadingType))
                return Unit
            }
            11 -> {
                callback.invoke(AdsDebugSetting.SecondaryAdProviderTypeChanged(p1 as AdProviderType))
                return Unit
            }
            12 -> {
                // Kinds 12 to 21 come in pairs: each even kind sends a key change built from a
                // String, and the following odd kind sends a fill toggle built from a Boolean.
                callback.invoke(AdsDebugSetting.ApplovinNativeKeyChanged(p1 as String))
                return Unit
            }
            13 -> {
                callback.invoke(AdsDebugSetting.ShouldApplovinNativeFillChanged(p1 as Boolean))
                return Unit
            }
            14 -> {
                callback.invoke(AdsDebugSetting.ApplovinMrecKeyChanged(p1 as String))
                return Unit
            }
            15 -> {
                callback.invoke(AdsDebugSetting.ShouldApplovinMrecFillChanged(p1 as Boolean))
                return Unit
            }
            16 -> {
                callback.invoke(AdsDebugSetting.GamNativeKeyChanged(p1 as String))
                return Unit
            }
            17 -> {
                callback.invoke(AdsDebugSetting.ShouldGamNativeFillChanged(p1 as Boolean))
                return Unit
            }
            18 -> {
                callback.invoke(AdsDebugSetting.GamMrecKeyChanged(p1 as String))
                return Unit
            }
            19 -> {
                callback.invoke(AdsDebugSetting.ShouldGamMrecFillChanged(p1 as Boolean))
                return Unit
            }
            20 -> {
                callback.invoke(AdsDebugSetting.AdMobKeyChanged(p1 as String))
                return Unit
            }
            21 -> {
                callback.invoke(AdsDebugSetting.ShouldAdMobFillChanged(p1 as Boolean))
                return Unit
            }
            22 -> {
                callback.invoke(p1 as String)
                return Unit
            }
            23 -> {
                callback.invoke(p1 as String)
                return Unit
            }
            24 -> {
                callback.invoke(p1 as String)
                return Unit
            }
            25 -> {
                callback.invoke(p1 as String)
                return Unit
            }
            else -> {
                // Reached for kind 26 and any other unlisted kind, including zero and negatives.
                callback.invoke(p1 as Boolean)
                return Unit
            }
        }
    }
}
