/*
 * Creates a LocationCollectorService around the CellStateHolder taken from the Koin scope.
 * Resolving this service therefore also resolves the CellStateHolder and, through it, that
 * holder's own dependencies.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.location.LocationCollectorService
import com.pelmelix.m2sdk.data_collection.network.CellStateHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationCollectorServiceDefinition : Function2<Scope, ParametersHolder, LocationCollectorService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : LocationCollectorService {
        return LocationCollectorService(
            scope.get<CellStateHolder>()
        )
    }
}
