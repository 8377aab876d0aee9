package androidx.room

import android.view.View
import androidx.sqlite.SQLiteStatement
import com.calldorado.ui.debug_dialog_items.adsdebug.AdLoadingType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdProviderType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsSdkDebugActions

/**
 * Adapts one argument for callback. Kind decides the cast and whether the value is wrapped in an
 * AdsDebugSetting first. Only kind 0 returns a result from the call; every other kind returns
 * Unit.
 */
class h(val kind: Int, val callback: (Any?) -> Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                callback.invoke(p1 as View)
                return Unit
            }
            2 -> {
                // Kinds 2–21 wrap the argument. The cast must match what that wrapper takes:
                // String, Boolean, AdProviderType or AdLoadingType.
                callback.invoke(AdsSdkDebugActions.PlainSetting(p1 as String))
                return Unit
            }
            3 -> {
                callback.invoke(AdsSdkDebugActions.ValueSetting(p1 as String))
                return Unit
            }
            4 -> {
                callback.invoke(AdsSdkDebugActions.StringSetting(p1 as String))
                return Unit
            }
            5 -> {
                callback.invoke(AdsSdkDebugActions.ScalarSetting(p1 as String))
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
                callback.invoke(AdsSdkDebugActions.TypedSetting(p1 as AdProviderType))
                return Unit
            }
            9 -> {
                callback.invoke(AdsSdkDebugActions.BoolSetting(p1 as Boolean))
                return Unit
            }
            10 -> {
                callback.invoke(AdsSdkDebugActions.TypeSetting(p1 as AdLoadingType))
                return Unit
            }
            11 -> {
                callback.invoke(AdsSdkDebugActions.ProviderSetting(p1 as AdProviderType))
                return Unit
            }
            12 -> {
                callback.invoke(AdsSdkDebugActions.TextSetting(p1 as String))
                return Unit
            }
            13 -> {
                callback.invoke(AdsSdkDebugActions.EnabledSetting(p1 as Boolean))
                return Unit
            }
            14 -> {
                callback.invoke(AdsSdkDebugActions.KeyedSetting(p1 as String))
                return Unit
            }
            15 -> {
                callback.invoke(AdsSdkDebugActions.FlagSetting(p1 as Boolean))
                return Unit
            }
            16 -> {
                callback.invoke(AdsSdkDebugActions.LabelSetting(p1 as String))
                return Unit
            }
            17 -> {
                callback.invoke(AdsSdkDebugActions.ActiveSetting(p1 as Boolean))
                return Unit
            }
            18 -> {
                callback.invoke(AdsSdkDebugActions.NamedSetting(p1 as String))
                return Unit
            }
            19 -> {
                callback.invoke(AdsSdkDebugActions.VisibleSetting(p1 as Boolean))
                return Unit
            }
            20 -> {
                callback.invoke(AdsSdkDebugActions.KeySetting(p1 as String))
                return Unit
            }
            21 -> {
                callback.invoke(AdsSdkDebugActions.ToggleSetting(p1 as Boolean))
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
