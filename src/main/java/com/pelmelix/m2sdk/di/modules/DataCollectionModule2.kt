/*
 * Binds the SDK's data-collection objects into Koin as singletons, one binding per concrete type.
 * Most entries hand construction to separately named definition values, each a function that the
 * Koin scope calls with the lookup parameters to produce the bound type. Only NetworkInfoCollector
 * and TrafficStatsWrapper are built inline. Any get() inside a definition is resolved against the
 * same Koin context, so every type it requests must be declared in some loaded module, or the
 * first lookup throws.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.DataCollectionConfig
import com.pelmelix.m2sdk.data_collection.DataUsageTracker
import com.pelmelix.m2sdk.data_collection.TrafficStatsWrapper
import com.pelmelix.m2sdk.data_collection.location.LocationCollectorService
import com.pelmelix.m2sdk.data_collection.factory.CollectorFactory
import com.pelmelix.m2sdk.data_collection.location.LocationCollectionOrchestrator
import com.pelmelix.m2sdk.data_collection.location.LocationCollectorManager
import com.pelmelix.m2sdk.data_collection.network.CellStateHolder
import com.pelmelix.m2sdk.data_collection.network.NetworkCollectionOrchestrator
import com.pelmelix.m2sdk.data_collection.network.NetworkInfoCollector
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyCdma
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyGsmMin29
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyLteMin26
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyIwlanMin30
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyWcdmaMin18
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyMin31
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyVersionZero
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyTdscdmaMin19
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyNrMin29
import com.pelmelix.m2sdk.data_collection.wifi.WifiCollectionOrchestrator
import com.pelmelix.m2sdk.data_collection.wifi.WifiCollector

import org.koin.dsl.module

/**
 * A Koin module that provides dependencies for data collection operations.
 * This module registers various singleton instances used for collecting device data,
 * such as network information, location data, and WiFi state.
 */
val DataCollectionModule2 = module {
    // Each entry is built lazily on its first get() and then shared for the life of the Koin
    // context, with its dependencies resolved by its definition, so registration order here does not matter.
    single<NetworkCollectionOrchestrator>(definition = NetworkServiceDefinition)
    // A named value passed as definition must have Koin's definition function type for exactly
    // this bound type, so a mismatch fails at compile time rather than at lookup.
    single<LocationCollectionOrchestrator>(definition = LocationCollectorDefinition)
    single<WifiCollectionOrchestrator>(definition = WifiCollectorServiceDefinition)
    single<CollectorFactory>(definition = DataFactoryDefinition)
    single<CellStateHolder>(definition = NetworkManagerDefinition)
    single<LocationCollectorManager>(definition = LocationStateDefinition)
    // Built inline with a no-argument constructor, so this singleton depends on nothing else in
    // the container.
    single<NetworkInfoCollector> { NetworkInfoCollector() }
    single<WifiCollector>(definition = WifiCollectorDefinition)
    single<DataCollectionConfig>(definition = DataCollectorDefinition)
    single<DataUsageTracker>(definition = DataCollectionServiceFactory.instance)
    single<TrafficStatsWrapper> { TrafficStatsWrapper() }
    single<LocationCollectorService>(definition = LocationCollectorServiceDefinition)
    // Each cell strategy is bound only under its own concrete class, not under a shared supertype,
    // so a lookup must name the exact strategy class; a request for a common supertype would match
    // none of these nine bindings.
    single<CellInfoStrategyVersionZero>(definition = CellTechnologyStrategyFactoryOne.instance)
    single<CellInfoStrategyCdma>(definition = CellTechnologyStrategyFactoryTwo.instance)
    single<CellInfoStrategyGsmMin29>(definition = CellTechnologyStrategyFactoryThree.instance)
    single<CellInfoStrategyWcdmaMin18>(definition = CellTechnologyStrategyFactoryFour.instance)
    single<CellInfoStrategyLteMin26>(definition = CellTechnologyStrategyFactoryFive.instance)
    single<CellInfoStrategyNrMin29>(definition = CellTechnologyStrategyFactorySix.instance)
    single<CellInfoStrategyTdscdmaMin19>(definition = CellTechnologyStrategyFactorySeven.instance)
    single<CellInfoStrategyIwlanMin30>(definition = CellTechnologyStrategyFactoryEight.instance)
    single<CellInfoStrategyMin31>(definition = CellTechnologyStrategyFactoryNine.instance)
    // CellInfoCollector is also a single, so any strategy instances its definition resolves are
    // the same shared singletons registered above.
    single<CellInfoCollector>(definition = CellInfoStrategiesDefinition)
}
