package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellTechnologyStrategySix
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechnologyStrategyFactorySix {
    /**
     * A Context must be resolvable from the scope; any passed parameters are ignored.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        CellTechnologyStrategySix(scope.get<Context>())
    }
}
