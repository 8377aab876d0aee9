/*
 * Supplies a new DataCollectionConfig from its no-argument constructor. It makes no scope lookups
 * and ignores the parameters holder.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.DataCollectionConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataCollectorDefinition : Function2<Scope, ParametersHolder, DataCollectionConfig> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : DataCollectionConfig {
        return DataCollectionConfig()
    }
}
