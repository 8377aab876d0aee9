/*
 * Wraps the SharedPreferences registered under the sdk_preferences string qualifier in a
 * SettingsStore. CoreModule registers this as a single.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.SharedPreferences
import com.pelmelix.m2sdk.core.SettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

object SdkPreferencesDefinition : (Scope, ParametersHolder) -> SettingsStore {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SettingsStore {
        // The lookup only matches a SharedPreferences definition declared with this exact
        // qualifier name; an unqualified or differently named one is not used.
        val sharedPrefs: SharedPreferences = scope.get(
            qualifier = StringQualifier("sdk_preferences")
        )
        return SettingsStore(sharedPrefs)
    }
}
