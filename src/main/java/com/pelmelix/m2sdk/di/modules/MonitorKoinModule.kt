package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsManager
import org.koin.dsl.module

/**
 * The main Koin module definition for our data logger.
 */
internal val MonitorKoinModule = module {
	// CounterDao comes from DatabaseKoinModule, so that module must also be loaded.
	single<MonitorStatsManager>(definition = MonitorStatsManagerDefinition)
}
