/*
 * Creates the SpeedTestManager from the Android Context and the ThroughputConfigUtil singleton,
 * both taken from the Koin scope; the parameters holder is ignored, so injection-time parameters
 * change nothing.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.speed_test.SpeedTestManager
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SpeedTestManagerDefinition :
	Function2<Scope, ParametersHolder, SpeedTestManager> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SpeedTestManager =
		SpeedTestManager(
			context = scope.get<Context>(),
			throughputConfigUtil = scope.get<ThroughputConfigUtil>(),
		)
}
