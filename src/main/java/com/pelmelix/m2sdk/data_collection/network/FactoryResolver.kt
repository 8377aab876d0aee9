/*
 * Resolves a CollectorFactory on every call; the is-check smart-casts the component so its own
 * scope is used when present, else KoinAccessor's Koin supplies it.
 */
package com.pelmelix.m2sdk.data_collection.network

import com.pelmelix.m2sdk.configuration.KoinAccessor
import com.pelmelix.m2sdk.data_collection.factory.CollectorFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class FactoryResolver(private val component: KoinComponent) : () -> CollectorFactory {
    override fun invoke(): CollectorFactory = if (component is KoinScopeComponent) {
        component.scope.get()
    } else {
        KoinAccessor.getKoin(component).get()
    }
}
