/*
 * Registers ThroughputConfigUtil and SpeedTestManager as Koin singletons; the manager's definition
 * asks for the util, so both share one util instance.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.speed_test.SpeedTestManager
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import org.koin.dsl.module

internal val SpeedTestKoinModule = module {
	single<ThroughputConfigUtil>(definition = ThroughputConfigUtilDefinition)
	single<SpeedTestManager>(definition = SpeedTestManagerDefinition)
}
