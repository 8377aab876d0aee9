/*
 * Gives Koin a new LocationCollectionOrchestrator from its no-argument constructor. Nothing is
 * looked up in the scope and the parameters holder goes unused, so no other bean has to be
 * registered first.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.location.LocationCollectionOrchestrator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationCollectorDefinition : Function2<Scope, ParametersHolder, LocationCollectionOrchestrator> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : LocationCollectionOrchestrator {
        return LocationCollectionOrchestrator()
    }
}
