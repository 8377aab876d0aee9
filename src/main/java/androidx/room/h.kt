package androidx.room

import android.view.View
import androidx.sqlite.SQLiteStatement
import com.calldorado.ui.debug_dialog_items.adsdebug.AdLoadingType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdProviderType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsDebugSetting

/**
 * Adapts one argument for callback. Kind decides the cast and whether the value is wrapped in an
 * AdsDebugSetting first. Only kind 0 returns a result from the call; every other kind returns
 * Unit.
 */
class h(val kind: Int, val callback: (Any?) -> Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The statement and callback are handed to RoomRawQuery.b, and its result is
                // passed back.
                return RoomRawQuery.b(callback, p1 as SQLiteStatement)
            }
            1 -> {
                callback.invoke(p1 as View)
                return Unit
            }
            2 -> {
                // Kinds 2–21 wrap the argument. The cast must match what that wrapper takes:
                // String, Boolean, AdProviderType or AdLoadingType.
                callback.invoke(AdsDebugSetting.PlainSetting(p1 as String))
                return Unit
            }
            3 -> {
                callback.invoke(AdsDebugSetting.ValueSetting(p1 as String))
                return Unit
            }
            4 -> {
                callback.invoke(AdsDebugSetting.StringSetting(p1 as String))
                return Unit
            }
            5 -> {
                callback.invoke(AdsDebugSetting.ScalarSetting(p1 as String))
                return Unit
            }
            6 -> {
                // Kinds 6 and 22–25 pass the String through without wrapping.
                callback.invoke(p1 as String)
                return Unit
            }
            7 -> {
                callback.invoke(p1 as Boolean)
                return Unit
            }
            8 -> {
                callback.invoke(AdsDebugSetting.TypedSetting(p1 as AdProviderType))
                return Unit
            }
            9 -> {
                callback.invoke(AdsDebugSetting.BoolSetting(p1 as Boolean))
                return Unit
            }
            10 -> {
                callback.invoke(AdsDebugSetting.TypeSetting(p1 as AdLoadingType))
                return Unit
            }
            11 -> {
                callback.invoke(AdsDebugSetting.ProviderSetting(p1 as AdProviderType))
                return Unit
            }
            12 -> {
                callback.invoke(AdsDebugSetting.TextSetting(p1 as String))
                return Unit
            }
            13 -> {
                callback.invoke(AdsDebugSetting.EnabledSetting(p1 as Boolean))
                return Unit
            }
            14 -> {
                callback.invoke(AdsDebugSetting.KeyedSetting(p1 as String))
                return Unit
            }
            15 -> {
                callback.invoke(AdsDebugSetting.FlagSetting(p1 as Boolean))
                return Unit
            }
            16 -> {
                callback.invoke(AdsDebugSetting.LabelSetting(p1 as String))
                return Unit
            }
            17 -> {
                callback.invoke(AdsDebugSetting.ActiveSetting(p1 as Boolean))
                return Unit
            }
            18 -> {
                callback.invoke(AdsDebugSetting.NamedSetting(p1 as String))
                return Unit
            }
            19 -> {
                callback.invoke(AdsDebugSetting.VisibleSetting(p1 as Boolean))
                return Unit
            }
            20 -> {
                callback.invoke(AdsDebugSetting.KeySetting(p1 as String))
                return Unit
            }
            21 -> {
                callback.invoke(AdsDebugSetting.ToggleSetting(p1 as Boolean))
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
                // Every kind not listed above, including negative ones, treats the argument as a
                // Boolean. Any other argument type throws ClassCastException.
                callback.invoke(p1 as Boolean)
                return Unit
            }
        }
    }
}
