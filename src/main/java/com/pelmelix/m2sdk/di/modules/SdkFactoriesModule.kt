/*
 * Koin module that registers each API client as a factory, so every lookup builds a new client
 * instead of sharing one.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.ApiKeyIngestionClient
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.DeviceIngestionClient
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.IngestionApiClient
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.IngestionApiClientOne
import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsLoggerApiClient
import com.pelmelix.m2sdk.speed_test.SpeedTestNDTApiClient
import org.koin.dsl.module

/**
 * Each get() resolves one constructor argument by its parameter type; resolution fails if that
 * type has no definition in the graph.
 */
internal val SdkFactoriesModule = module {
    // This client is the only one here that takes two dependencies, and both are resolved by type.
    factory { MonitorStatsLoggerApiClient(get(), get()) }
    factory { IngestionApiClientOne(get()) }
    factory { IngestionApiClient(get()) }
    factory { DeviceIngestionClient(get()) }
    factory { ApiKeyIngestionClient(get()) }
    factory { SpeedTestNDTApiClient(get()) }
}
