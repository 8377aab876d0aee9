/*
 * Supplies a NetworkCollectionOrchestrator from its no-argument constructor. It makes no scope
 * lookups and leaves the parameters holder unused.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.network.NetworkCollectionOrchestrator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkServiceDefinition : Function2<Scope, ParametersHolder, NetworkCollectionOrchestrator> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : NetworkCollectionOrchestrator {
        return NetworkCollectionOrchestrator()
    }
}
