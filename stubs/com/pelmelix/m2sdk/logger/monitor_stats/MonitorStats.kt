/*
 * Stand-in for the measurement SDK's missing monitoring classes (outside code; called members only): each event
 * counted in the SDK database's CounterInt table; the resource stats sent as its Wire message.
 */
package com.pelmelix.m2sdk.logger.monitor_stats

import android.content.Context
import com.pelmelix.m2sdk.database.daos.CounterDao
import com.pelmelix.m2sdk.network.NetworkFactory
import com.pelmelix.m2sdk.data_transmission.ingestion.dtos.MonitoringStatsV10Message
import com.pelmelix.m2sdk.utils.addAppMemoryStats
import com.pelmelix.m2sdk.utils.addMemoryStats
import com.pelmelix.m2sdk.utils.addStorageStats
import org.koin.core.context.GlobalContext
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

enum class LoggingEvents {
    SDK_COLLECTION_STARTED,
}

class MonitorStatsManager(val context: Context, val counterDao: CounterDao) {
    fun increment(event: LoggingEvents, value: Int) = counterDao.increment(event.name, value)
}

object MonitorStatsLogger {
    fun increment(event: LoggingEvents, value: Int) {
        GlobalContext.getOrNull()?.get<MonitorStatsManager>()?.increment(event, value)
    }
}

interface MonitoringApi {
    @POST("v1/monitoring")
    suspend fun post(@Body stats: MonitoringStatsV10Message): Response<Unit>
}

/** Sends the device's resource stats as the SDK's Wire monitoring message to the ingestion server. */
internal class MonitorStatsLoggerApiClient(val context: Context, val networkFactory: NetworkFactory) {
    suspend fun send(): Boolean {
        val stats = MonitoringStatsV10Message.Builder().apply {
            addStorageStats()
            addMemoryStats(context)
            addAppMemoryStats(context)
        }.build()
        val api = NetworkFactory.createService(NetworkFactory.createDefaultRetrofit(), MonitoringApi::class.java) as MonitoringApi
        return api.post(stats).isSuccessful
    }
}
