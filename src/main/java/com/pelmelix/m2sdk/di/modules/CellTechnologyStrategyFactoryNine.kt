/*
 * Koin definition lambda building CellInfoStrategyMin31 with the scope's Context and no use of
 * parameters.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyMin31
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechnologyStrategyFactoryNine {
    /**
     * Each invocation creates a new strategy; a missing Context definition makes scope.get fail.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        CellInfoStrategyMin31(scope.get<Context>())
    }
}
