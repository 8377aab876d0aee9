/*
 * Koin definition lambda that builds CellInfoStrategyTdscdmaMin19 from the Context resolved in the
 * scope.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyTdscdmaMin19
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechnologyStrategyFactorySeven {
    /**
     * Lookup parameters are discarded; resolving Context fails if the graph does not provide one.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        CellInfoStrategyTdscdmaMin19(scope.get<Context>())
    }
}
