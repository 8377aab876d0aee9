/*
 * Koin definition lambda creating CellInfoStrategyNrMin29 with the Context taken from the calling
 * scope.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyNrMin29
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechnologyStrategyFactorySix {
    /**
     * Each call returns a new instance, and any parameters passed are ignored.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        CellInfoStrategyNrMin29(scope.get<Context>())
    }
}
