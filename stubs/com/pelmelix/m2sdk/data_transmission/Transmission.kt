/*
 * Stand-ins for the measurement SDK's missing transmission classes (outside code; called members only): the
 * transmission receiver (registered at run time by M2SDK, reached by its repeating alarm) sends the stored signal
 * records and location rows, then the monitoring stats, when transmission is on.
 */
package com.pelmelix.m2sdk.data_transmission

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.configuration.ConfigurationProvider
import com.pelmelix.m2sdk.coroutines.runInTransmissionMutex
import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsLoggerApiClient
import kotlinx.coroutines.sync.Mutex
import org.koin.core.context.GlobalContext

class DataTransmissionManager {
    private val mutex = Mutex()

    fun transmit(onDone: () -> Unit = {}) {
        if (ConfigurationProvider.instance == null) {
            ConfigurationProvider.instance = ConfigurationProvider()
        }
        if (!ConfigurationProvider.instance!!.isTransmitting()) return onDone()
        mutex.runInTransmissionMutex {
            try {
                GlobalContext.get().get<MNSIRepository>().transmit()
                GlobalContext.get().get<LocationRepository>().transmit()
                GlobalContext.get().get<MonitorStatsLoggerApiClient>().send()
            } finally {
                onDone()
            }
        }
    }
}

class TransmissionSDKReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val result = goAsync()
        GlobalContext.get().get<DataTransmissionManager>().transmit { result.finish() }
    }
}
