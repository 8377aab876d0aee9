/*
 * Resolves a Context on each call, from the component's own Koin scope when it is a
 * KoinScopeComponent, otherwise from KoinAccessor's Koin.
 */
package com.pelmelix.m2sdk.data_collection.network

import android.content.Context
import com.pelmelix.m2sdk.configuration.KoinAccessor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class ContextResolver(private val component: KoinComponent) : () -> Context {
    override fun invoke(): Context = if (component is KoinScopeComponent) {
        component.scope.get()
    } else {
        KoinAccessor.getKoin(component).get()
    }
}
