/*
 * Builds a WifiCollector from five scoped beans: a Context, the LocationCollectorManager, the
 * DataUsageTracker, the WifiRepository and the SettingsStore. The parameters holder is ignored,
 * and each get throws at resolution time if its type has no Koin definition.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.WifiRepository
import com.pelmelix.m2sdk.core.SettingsStore
import com.pelmelix.m2sdk.data_collection.DataUsageTracker
import com.pelmelix.m2sdk.data_collection.location.LocationCollectorManager
import com.pelmelix.m2sdk.data_collection.wifi.WifiCollector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WifiCollectorDefinition : Function2<Scope, ParametersHolder, WifiCollector> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : WifiCollector {
        return WifiCollector(
            scope.get<Context>(),
            scope.get<LocationCollectorManager>(),
            scope.get<DataUsageTracker>(),
            scope.get<WifiRepository>(),
            scope.get<SettingsStore>()
        )
    }
}
