/*
 * Koin definition lambda producing CellInfoStrategyVersionZero from the Context resolved in the
 * calling scope.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyVersionZero
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechnologyStrategyFactoryOne {
    /**
     * Parameters are ignored, so every caller gets an instance built the same way.
     */
    val instance = { scope: Scope, _: ParametersHolder ->
        CellInfoStrategyVersionZero(scope.get<Context>())
    }
}
