/*
 * Builds the CellStateHolder, which has the most collaborators of any definition here: a Context,
 * the MNSIRepository, the NoSignalMNSIRepository, the CellInfoCollector, the LocationRepository,
 * the LocationCollectorManager, the DataUsageTracker and the SpeedTestManager. All of them are
 * resolved from the Koin scope, and the parameters holder is ignored.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository
import com.pelmelix.m2sdk.data_collection.location.LocationCollectorManager
import com.pelmelix.m2sdk.data_collection.network.CellStateHolder
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.data_collection.DataUsageTracker
import com.pelmelix.m2sdk.speed_test.SpeedTestManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkManagerDefinition : Function2<Scope, ParametersHolder, CellStateHolder> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : CellStateHolder {
        // Arguments are positional, so the order of these get calls must match the CellStateHolder
        // constructor. Each get throws at resolution time if its type has no Koin definition.
        return CellStateHolder(
            scope.get<Context>(),
            scope.get<MNSIRepository>(),
            scope.get<NoSignalMNSIRepository>(),
            scope.get<CellInfoCollector>(),
            scope.get<LocationRepository>(),
            scope.get<LocationCollectorManager>(),
            scope.get<DataUsageTracker>(),
            scope.get<SpeedTestManager>()
        )
    }
}
