/*
 * Koin definition lambda that constructs CellInfoStrategyGsmMin29 from the Context resolved in the
 * scope.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyGsmMin29
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechnologyStrategyFactoryThree {
    /**
     * Parameters are unused; resolving Context throws if no Context definition is registered.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        CellInfoStrategyGsmMin29(scope.get<Context>())
    }
}
