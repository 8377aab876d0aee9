/*
 * Starts and restarts the SDK's network, location and wifi collection. Each sub-orchestrator and
 * the device repository is built lazily on first use by a provider object. startCollecting may
 * first sync device info, then starts network collection, and starts location and wifi only if
 * that succeeded, storing the outcome in configuration. restartCollection2 does nothing unless the
 * SDK is monitoring. Otherwise it restarts network, then stops and starts the location collector
 * manager and then the wifi collector.
 */
package com.pelmelix.m2sdk.data_collection

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.configuration.ConfigManager
import com.pelmelix.m2sdk.configuration.ConfigurationKey
import com.pelmelix.m2sdk.data_collection.location.LocationCollectionOrchestrator
import com.pelmelix.m2sdk.data_collection.network.NetworkCollectionOrchestrator
import com.pelmelix.m2sdk.data_collection.wifi.WifiCollectionOrchestrator
import com.pelmelix.m2sdk.external.M2SDK
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.logger.monitor_stats.LoggingEvents
import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsLogger
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

/**
 * Primary controller for data collection and processing
 */
internal class CollectionOrchestrator : KoinComponent {

    /**
     * Each provider is invoked once, on first access, under the lazy's lock, so concurrent callers
     * share one instance.
     */
    private val networkOrchestrator: NetworkCollectionOrchestrator by lazy(LazyThreadSafetyMode.SYNCHRONIZED, NetworkServiceProvider(this))
    private val locationOrchestrator: LocationCollectionOrchestrator by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LocationCollectorProvider(this))
    private val wifiOrchestrator: WifiCollectionOrchestrator by lazy(LazyThreadSafetyMode.SYNCHRONIZED, WifiCollectorProvider(this))
    private val deviceRepository: DeviceRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DeviceRepositoryProvider(this))

    /**
     * Koin lookups made through this component resolve against the global context.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    suspend fun startCollecting(context: Context): Boolean {
        // send device info if needed
        if (ConfigManager.getInstance().isDeviceSyncNeeded()) {
            deviceRepository.syncDeviceAsync()
        }

        // Location and wifi start only when network start returns true; on false neither is
        // started, and false is both stored and returned.
        val result = networkOrchestrator.start()
        if (result) {
            locationOrchestrator.start(context)
            wifiOrchestrator.start()
        }

        M2SDKLogger.logThreadScope("M2SDK_STARTUP","CollectionOrchestrator \n\tstartCollecting() started: $result")
        ConfigManager.getInstance().setBoolean(ConfigurationKey.COLLECTION_RUNNING, result)
        // Counted on every call, whether or not collection actually started.
        MonitorStatsLogger.increment(LoggingEvents.SDK_COLLECTION_STARTED, 1)
        return result
    }

    suspend fun restartCollection2() {
        if(!M2SDK.isMonitoring())  return

        M2SDKLogger.logThread("M2SDK_STARTUP","CollectionOrchestrator \n\trestartCollection()")
        M2SDKLogger.logThreadScope("M2SDK_STARTUP", "CollectionOrchestrator \n\t---- restartCollection() --- queueMNSIJob ")
        networkOrchestrator.restart()
        M2SDKLogger.i("permission_logs", "NetworkCollectionOrchestrator restarted")

        // Restart location collection: stop the collector manager, then start it again
        M2SDKLogger.logThread("M2SDK_STARTUP", "LocationCollectionOrchestrator \n\trestart() ")
        // Stops the collectors and clears the flag, then sets the flag again before starting them,
        // so isCollecting is already true when startCollectors runs.
        val locationCollectorManager = locationOrchestrator.locationCollectorManager
        locationCollectorManager.logger.d("LocationCollectorManager", "LocationCollectorManager restart()")
        M2SDKLogger.logThread("M2SDK_STARTUP", "LocationCollectorManager \n\trestart()")
        M2SDKLogger.d("LocationCollectorManager", "restart()")
        locationCollectorManager.logger.d("LocationCollectorManager", "LocationCollectorManager stop()")
        M2SDKLogger.logThread("M2SDK_STARTUP", "LocationCollectorManager \n\tstop()")
        M2SDKLogger.d("LocationCollectorManager", "stop()")
        locationCollectorManager.stopCollectors()
        locationCollectorManager.isCollecting = false
        locationCollectorManager.logger.d("LocationCollectorManager", "LocationCollectorManager start()")
        M2SDKLogger.logThread("M2SDK_STARTUP", "LocationCollectorManager \n\tstart()")
        M2SDKLogger.d("LocationCollectorManager", "start()")
        locationCollectorManager.isCollecting = true
        locationCollectorManager.startCollectors()
        M2SDKLogger.i("permission_logs", "LocationCollectionOrchestrator restarted")

        // Restart wifi collection: stop, then start again
        M2SDKLogger.logThread("M2SDK_STARTUP", "WifiCollectionOrchestrator \n\trestart()")
        M2SDKLogger.logThread("M2SDK_STARTUP", "WifiCollectionOrchestrator \n\tstop()")
        // The collector and tracking are both stopped before start(), so the wifi orchestrator
        // begins again from a stopped state.
        wifiOrchestrator.wifiCollector.stop()
        wifiOrchestrator.stopTracking()
        wifiOrchestrator.start()
        M2SDKLogger.i("permission_logs", "WifiCollectionOrchestrator restarted")
    }

    companion object {
        /**
         * Exposed to Java callers as a plain static field; nothing in this class assigns it, so it
         * stays null until code elsewhere sets it.
         */
        @JvmField
        var instance: CollectionOrchestrator? = null
    }
}
