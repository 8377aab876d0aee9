package com.pelmelix.m2sdk.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/**
 * A custom Koin start action that sets our own context
 * and loads the modules from our config
 */
class KoinStartAction(
    val config: KoinConfig
) : (KoinApplication) -> Unit {

    override fun invoke(app: KoinApplication) {
        // Throws NullPointerException if no context was set on the config, so the config must be
        // filled in before Koin starts.
        app.androidContext(config.context!!)
        app.modules(config.modules)
    }
}
