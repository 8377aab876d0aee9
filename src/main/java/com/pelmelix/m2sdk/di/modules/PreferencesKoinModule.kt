package com.pelmelix.m2sdk.di.modules

import android.content.SharedPreferences
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The main Koin module definition for our SharedPreferences.
 */
internal val PreferencesKoinModule = module {
	// Registered under a qualifier, so lookups must pass named("sdk_preferences") to match.
	single<SharedPreferences>(named("sdk_preferences"), definition = SharedPreferencesDefinition)
}
