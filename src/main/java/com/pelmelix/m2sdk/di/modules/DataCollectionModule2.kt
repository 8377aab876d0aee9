package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.DataCollectionConfig
import com.pelmelix.m2sdk.data_collection.DataUsageTracker
import com.pelmelix.m2sdk.data_collection.factory.CollectorFactory
import com.pelmelix.m2sdk.data_collection.location.LocationCollectionOrchestrator
import com.pelmelix.m2sdk.data_collection.location.LocationCollectorManager
import com.pelmelix.m2sdk.data_collection.network.CellStateHolder
import com.pelmelix.m2sdk.data_collection.network.NetworkCollectionOrchestrator
import com.pelmelix.m2sdk.data_collection.network.NetworkInfoCollector
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CdmaTechnologyStrategy
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyGsmMin29
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyLteMin26
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellTechnologyStrategyEight
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellTechnologyStrategyFour
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellTechnologyStrategyNine
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellTechnologyStrategyOne
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellTechnologyStrategySeven
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellTechnologyStrategySix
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
    // context. None takes constructor arguments, so registration order here does not matter.
    single<NetworkCollectionOrchestrator> { NetworkCollectionOrchestrator() }
    single<LocationCollectionOrchestrator> { LocationCollectionOrchestrator() }
    single<WifiCollectionOrchestrator> { WifiCollectionOrchestrator() }
    single<CollectorFactory> { CollectorFactory() }
    // As a single, every consumer resolving this type gets the same holder instance.
    single<CellStateHolder> { CellStateHolder() }
    single<LocationCollectorManager> { LocationCollectorManager() }
    single<NetworkInfoCollector> { NetworkInfoCollector() }
    single<WifiCollector> { WifiCollector() }
    // One shared config instance, so every holder of it sees the same object.
    single<DataCollectionConfig> { DataCollectionConfig() }
    single<DataUsageTracker> { DataUsageTracker() }
    // Strategies are bound only under their concrete class, so they must be requested by that
    // class. A lookup by a common supertype matches none of them.
    single<CellTechnologyStrategyOne> { CellTechnologyStrategyOne() }
    single<CdmaTechnologyStrategy> { CdmaTechnologyStrategy() }
    single<CellInfoStrategyGsmMin29> { CellInfoStrategyGsmMin29() }
    single<CellTechnologyStrategyFour> { CellTechnologyStrategyFour() }
    single<CellInfoStrategyLteMin26> { CellInfoStrategyLteMin26() }
    single<CellTechnologyStrategySix> { CellTechnologyStrategySix() }
    single<CellTechnologyStrategySeven> { CellTechnologyStrategySeven() }
    single<CellTechnologyStrategyEight> { CellTechnologyStrategyEight() }
    single<CellTechnologyStrategyNine> { CellTechnologyStrategyNine() }
    // Resolved lazily like the rest, so it can be listed after the strategies without depending on
    // them existing first.
    single<CellInfoCollector> { CellInfoCollector() }
}
