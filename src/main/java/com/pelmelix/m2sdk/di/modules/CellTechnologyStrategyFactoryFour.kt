/*
 * Koin definition lambda that constructs CellInfoStrategyWcdmaMin18 from the Context resolved in
 * the scope.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyWcdmaMin18
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechnologyStrategyFactoryFour {
    /**
     * Any lookup parameters are discarded; resolving Context throws if the graph has none
     * registered.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        CellInfoStrategyWcdmaMin18(scope.get<Context>())
    }
}
