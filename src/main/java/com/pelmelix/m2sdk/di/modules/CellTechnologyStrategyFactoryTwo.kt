/*
 * Koin definition lambda building CellInfoStrategyCdma from the Context resolved in the calling
 * scope.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyCdma
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechnologyStrategyFactoryTwo {
    /**
     * Each invocation creates a new strategy, and lookup parameters are ignored.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        CellInfoStrategyCdma(scope.get<Context>())
    }
}
