/*
 * Koin definition lambda that builds a CellInfoStrategyIwlanMin30 from the graph's Context and
 * ignores any parameters.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyIwlanMin30
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechnologyStrategyFactoryEight {
    /**
     * Each invocation builds a new instance; scope.get fails if no Context is registered.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        CellInfoStrategyIwlanMin30(scope.get<Context>())
    }
}
