/*
 * Creates a WifiCollectionOrchestrator around the WifiCollector from the Koin scope. Resolving the
 * orchestrator therefore first resolves the collector and whatever that collector needs in turn.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.wifi.WifiCollectionOrchestrator
import com.pelmelix.m2sdk.data_collection.wifi.WifiCollector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WifiCollectorServiceDefinition : Function2<Scope, ParametersHolder, WifiCollectionOrchestrator> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : WifiCollectionOrchestrator {
        return WifiCollectionOrchestrator(
            scope.get<WifiCollector>()
        )
    }
}
