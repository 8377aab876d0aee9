/*
 * Hands out the WifiCollectionOrchestrator when invoked. It takes it from the component's Koin
 * scope for a KoinScopeComponent, and from KoinAccessor's Koin for any other component.
 */
package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.configuration.KoinAccessor
import com.pelmelix.m2sdk.data_collection.wifi.WifiCollectionOrchestrator
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class WifiCollectorProvider(private val component: KoinComponent): () -> WifiCollectionOrchestrator {
    override operator fun invoke(): WifiCollectionOrchestrator = if (component is KoinScopeComponent) {
        component.scope.get()
    } else {
        KoinAccessor.getKoin(component).get()
    }
}
