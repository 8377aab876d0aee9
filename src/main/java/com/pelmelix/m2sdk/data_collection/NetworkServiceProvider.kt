/*
 * Acts as a factory function for the NetworkCollectionOrchestrator. Every call looks it up in the
 * component's scope if the component is scoped, and otherwise in the Koin from KoinAccessor.
 */
package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.configuration.KoinAccessor
import com.pelmelix.m2sdk.data_collection.network.NetworkCollectionOrchestrator
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class NetworkServiceProvider(private val component: KoinComponent): () -> NetworkCollectionOrchestrator {
    override operator fun invoke(): NetworkCollectionOrchestrator = if (component is KoinScopeComponent) {
        component.scope.get()
    } else {
        KoinAccessor.getKoin(component).get()
    }
}
