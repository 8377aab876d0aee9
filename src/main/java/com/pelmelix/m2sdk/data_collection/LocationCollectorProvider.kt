/*
 * Resolves a LocationCollectionOrchestrator each time it is invoked. A KoinScopeComponent gets it
 * from its scope, and any other component goes through the Koin instance given by
 * KoinAccessor.getKoin.
 */
package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.configuration.KoinAccessor
import com.pelmelix.m2sdk.data_collection.location.LocationCollectionOrchestrator
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class LocationCollectorProvider(private val component: KoinComponent): () -> LocationCollectionOrchestrator {
    override operator fun invoke(): LocationCollectionOrchestrator = if (component is KoinScopeComponent) {
        component.scope.get()
    } else {
        KoinAccessor.getKoin(component).get()
    }
}
