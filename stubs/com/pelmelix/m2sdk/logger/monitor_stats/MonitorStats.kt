/*
 * Stand-in for the measurement SDK's missing monitoring counters (outside code; called members only): each event
 * counted in the SDK database's CounterInt table.
 */
package com.pelmelix.m2sdk.logger.monitor_stats

import android.content.Context
import com.pelmelix.m2sdk.database.daos.CounterDao
import com.pelmelix.m2sdk.network.NetworkFactory
import org.koin.core.context.GlobalContext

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

internal class MonitorStatsLoggerApiClient(val context: Context, val networkFactory: NetworkFactory)
