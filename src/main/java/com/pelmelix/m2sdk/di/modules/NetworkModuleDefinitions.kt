/*
 * Registers the NetworkFactory value in Koin as a single definition.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.network.NetworkFactory
import org.koin.dsl.module

/**
 * single creates the entry once on first lookup and then caches it.
 */
internal val NetworkModuleDefinitions = module {
    single { NetworkFactory }
}
