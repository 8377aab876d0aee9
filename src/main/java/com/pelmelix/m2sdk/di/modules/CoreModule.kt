package com.pelmelix.m2sdk.di.modules

import org.koin.core.module.Module

/**
 * The core Koin module that provides injectable items
 * that are considered part of the "core" of the M2 SDK
 */
object CoreModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Singles are created once per Koin application, on first request.
        module.apply {
            single(definition = SdkPreferencesDefinition)
            single(definition = RemoteConfigDefinition)
            single(definition = CoreServicesDefinition)
        }
    }
}
