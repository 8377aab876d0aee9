/*
 * Stand-ins for the measurement SDK's missing data-collection helpers (outside code; called members only): traffic
 * counters from the platform's TrafficStats, the usage record, the retrofit wipe API and the wipe orchestrator
 * (server wipe through the SDK's ServerWipeApiClient; local wipe of its settings, server ids and database tables).
 */
package com.pelmelix.m2sdk.data_collection

import android.content.Context
import android.net.TrafficStats
import com.pelmelix.m2sdk.business.repositories.deviceInfo
import com.pelmelix.m2sdk.configuration.ConfigManager
import com.pelmelix.m2sdk.core.SettingsStore
import com.pelmelix.m2sdk.database.SDKDatabase
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.network.NetworkFactory
import com.pelmelix.m2sdk.utils.FirebaseAnalyticsEvents
import com.pelmelix.m2sdk.utils.clearDeviceInfoGuid
import com.pelmelix.m2sdk.utils.clearServerDeviceId
import org.koin.core.context.GlobalContext
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class DataCollectionConfig

data class UsageRecord(val type: Int, var tx: Long, var rx: Long)

open class TrafficStatsWrapper {
    open fun getMobileTxBytes(): Long = TrafficStats.getMobileTxBytes()
    open fun getMobileRxBytes(): Long = TrafficStats.getMobileRxBytes()
    open fun getWifiTxBytes(): Long = TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes()
    open fun getWifiRxBytes(): Long = TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes()
}

interface WipeApi {
    @POST("wipe")
    suspend fun postWipe(@Body body: wipePostObject): Response<ServerWipeResponse?>
}

internal class DataWipeOrchestrator {
    private val logger = M2SDKLogger.getLogger("RTBF")

    suspend fun wipeServer(context: Context) {
        val device = deviceInfo(context)
        if (device.m2uuid == null) {
            // never registered: the server holds nothing of this device
            ConfigManager.getInstance().setRtbfPending(false)
            FirebaseAnalyticsEvents.getInstance()?.pushEvent("tag_rtbf", FirebaseAnalyticsEvents.RTBF_SERVER_REQUEST_NO_NEED)
            return
        }
        ServerWipeApiClient(NetworkFactory).postServerWipeRequest(device, logger, context)
    }

    suspend fun wipeLocal(context: Context) {
        try {
            val koin = GlobalContext.get()
            koin.get<SettingsStore>().clearAll()
            clearServerDeviceId(context)
            clearDeviceInfoGuid(context)
            val db = koin.get<SDKDatabase>()
            db.locationLogDao().deleteAll()
            db.mobileSignalNetworkDao().deleteAll()
            db.networkDiagnosticsDao().deleteAll()
            db.noNetworkSignalDao().deleteAll()
            db.wifiConnectivityDao().deleteAllWifi()
            db.badSignalsDao().deleteAllBadSignals()
            db.crashDao().deleteAllCrashes()
            FirebaseAnalyticsEvents.getInstance()?.pushEvent("tag_rtbf", FirebaseAnalyticsEvents.RTBF_LOCAL_WIPE)
        } catch (e: Exception) {
            logger.i("DataWipeOrchestrator", "Local wipe failed: $e")
            FirebaseAnalyticsEvents.getInstance()?.pushEvent("tag_rtbf", FirebaseAnalyticsEvents.RTBF_LOCAL_WIPE_ERROR)
        }
    }
}
