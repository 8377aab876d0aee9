/*
 * Assembles the ThroughputConfigUtil from two repositories, the NDT API client, the location
 * collector manager and the Context, all resolved from the Koin scope; SpeedTestKoinModule keeps
 * the result as a single.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.data_collection.location.LocationCollectorManager
import com.pelmelix.m2sdk.speed_test.SpeedTestNDTApiClient
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ThroughputConfigUtilDefinition :
	Function2<Scope, ParametersHolder, ThroughputConfigUtil> {
	/**
	 * Each of the five lookups throws at resolution time if no loaded module registers that type.
	 */
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ThroughputConfigUtil =
		ThroughputConfigUtil(
			ndtRepository = scope.get<NDTRepository>(),
			mnsiRepository = scope.get<MNSIRepository>(),
			ndtApiClient = scope.get<SpeedTestNDTApiClient>(),
			locationCollector = scope.get<LocationCollectorManager>(),
			context = scope.get<Context>()
		)
}
