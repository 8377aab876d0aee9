/*
 * Stand-ins for the measurement SDK's missing wifi collection (outside code; called members only): on each wifi
 * network change (the SDK's wifi receiver) the wifi traffic is counted while tracking is on.
 */
package com.pelmelix.m2sdk.data_collection.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelmelix.m2sdk.business.repositories.WifiRepository
import com.pelmelix.m2sdk.core.SettingsStore
import com.pelmelix.m2sdk.data_collection.DataUsageTracker
import com.pelmelix.m2sdk.data_collection.location.LocationCollectorManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class WifiCollector(
    val context: Context,
    val locationCollectorManager: LocationCollectorManager,
    val dataUsageTracker: DataUsageTracker,
    val wifiRepository: WifiRepository,
    val settingsStore: SettingsStore,
) {
    var tracking = false
        private set

    fun start() {
        tracking = true
    }

    fun stop() {
        tracking = false
    }

    fun collect() {
        if (tracking) dataUsageTracker.calculateWifiUsage()
    }
}

class WifiCollectionOrchestrator internal constructor(internal val wifiCollector: WifiCollector) {
    fun start() = wifiCollector.start()

    fun stopTracking() = wifiCollector.stop()
}

class WifiSDKReceiver : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context, intent: Intent) = get<WifiCollector>().collect()
}
