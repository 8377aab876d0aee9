/*
 * Builds the MonitorStatsManager from the Android Context and the CounterDao, both taken from the
 * Koin scope; MonitorKoinModule registers it as a single, so this runs once per Koin container.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.database.daos.CounterDao
import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MonitorStatsManagerDefinition : Function2<Scope, ParametersHolder, MonitorStatsManager> {
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder): MonitorStatsManager {
		return MonitorStatsManager(
			context = scope.get<Context>(),
			counterDao = scope.get<CounterDao>()
		)
	}
}
