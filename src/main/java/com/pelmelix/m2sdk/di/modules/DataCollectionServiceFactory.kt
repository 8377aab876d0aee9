/*
 * Koin definition lambda that builds a DataUsageTracker whose single dependency is resolved from
 * the scope.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.DataUsageTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataCollectionServiceFactory {
    /**
     * The type passed to scope.get is inferred from the constructor parameter.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        DataUsageTracker(scope.get())
    }
}
