/*
 * Opens the app-private SharedPreferences file sdk-settings with the scope's Context;
 * PreferencesKoinModule binds it under the qualifier sdk_preferences, the name callers must
 * request.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesDefinition :
	Function2<Scope, ParametersHolder, SharedPreferences> {
	override fun invoke(
		scope: Scope,
		p1: ParametersHolder
	): SharedPreferences {
		val context = scope.get<Context>()
		return context.getSharedPreferences(
			"sdk-settings",
			Context.MODE_PRIVATE
		)
	}
}
