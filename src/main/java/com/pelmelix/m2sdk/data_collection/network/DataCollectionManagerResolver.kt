/*
 * Resolves a DataUsageTracker on each invocation: a KoinScopeComponent reads it from its own
 * scope, and any other component reads it from the Koin that KoinAccessor returns for it.
 */
package com.pelmelix.m2sdk.data_collection.network

import com.pelmelix.m2sdk.configuration.KoinAccessor
import com.pelmelix.m2sdk.data_collection.DataUsageTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class DataCollectionManagerResolver(private val component: KoinComponent) : () -> DataUsageTracker {
    override fun invoke(): DataUsageTracker = if (component is KoinScopeComponent) {
        component.scope.get()
    } else {
        KoinAccessor.getKoin(component).get()
    }
}
