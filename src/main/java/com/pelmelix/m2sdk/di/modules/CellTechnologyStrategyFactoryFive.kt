/*
 * Koin definition lambda creating CellInfoStrategyLteMin26 with the Context resolved from the
 * calling scope.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyLteMin26
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechnologyStrategyFactoryFive {
    /**
     * Parameters passed at lookup are ignored, and each call returns a new object.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        CellInfoStrategyLteMin26(scope.get<Context>())
    }
}
