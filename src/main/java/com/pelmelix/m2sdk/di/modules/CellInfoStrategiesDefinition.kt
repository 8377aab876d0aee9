/*
 * Builds a CellInfoCollector from nine cell-info strategy beans, each resolved from the Koin scope
 * and passed together as one List<CellInfoStrategy>. Every strategy type must have its own Koin
 * definition, or the matching scope.get throws when this definition runs. The parameters holder is
 * not used.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategy
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyCdma
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyGsmMin29
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyIwlanMin30
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyLteMin26
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyMin31
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyNrMin29
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyTdscdmaMin19
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyVersionZero
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyWcdmaMin18
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellInfoStrategiesDefinition : Function2<Scope, ParametersHolder, CellInfoCollector> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : CellInfoCollector {
        // Strategies go into the list in the order written, from CellInfoStrategyVersionZero first
        // to CellInfoStrategyMin31 last. Only the nine types listed here reach the collector, so a
        // new strategy class needs both its own Koin registration and a scope.get line in this
        // list.
        return CellInfoCollector(
            listOf<CellInfoStrategy>(
                scope.get<CellInfoStrategyVersionZero>(),
                scope.get<CellInfoStrategyCdma>(),
                scope.get<CellInfoStrategyGsmMin29>(),
                scope.get<CellInfoStrategyWcdmaMin18>(),
                scope.get<CellInfoStrategyLteMin26>(),
                scope.get<CellInfoStrategyNrMin29>(),
                scope.get<CellInfoStrategyTdscdmaMin19>(),
                scope.get<CellInfoStrategyIwlanMin30>(),
                scope.get<CellInfoStrategyMin31>()
            )
        )
    }
}
