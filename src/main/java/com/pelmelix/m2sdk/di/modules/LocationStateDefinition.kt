/*
 * Supplies a LocationCollectorManager from its no-argument constructor. It reads nothing from the
 * scope or the parameters holder.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.location.LocationCollectorManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationStateDefinition : Function2<Scope, ParametersHolder, LocationCollectorManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : LocationCollectorManager {
        return LocationCollectorManager()
    }
}
