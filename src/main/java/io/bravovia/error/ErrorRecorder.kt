/*
 * Sends error records to the reporting service, but only while the loaded config enables the error
 * collector. recordError hands ErrorRecordFactory to recordWith as a lazy builder, so no record is
 * built when reporting is off. Failures other than cancellation are logged and yield false.
 */
package io.bravovia.error

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
import io.bravovia.BravoviaLog
import io.bravovia.api.ServiceHolder
import io.bravovia.config.ConfigHolder
import io.bravovia.error.factories.ErrorRecordFactory
import io.bravovia.error.models.ErrorCollectorConfig
import io.bravovia.error.models.ErrorRecord
import io.bravovia.partners.PartnerAdapter

internal object ErrorRecorder {

    private fun fetchErrorConfig(): ErrorCollectorConfig? {
        return ConfigHolder.config.getValue()?.errorCollector
    }

    /**
     * A missing config or collector counts as disabled, since only an explicit true passes.
     */
    private fun isErrorReportingEnabled() = fetchErrorConfig()?.enabled == true

    suspend fun recordWith(builder: suspend () -> ErrorRecord): Boolean {
        if (!isErrorReportingEnabled()) return false

        return try {
            val api = ServiceHolder.getService()
            val record = builder()

            api.report(record).isSuccessful()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            BravoviaLog.v("Could not record error", t)

            false
        }
    }

    suspend fun recordError(context: Context, adapter: PartnerAdapter, error: Throwable): Boolean {
        return recordWith { ErrorRecordFactory.create(context, adapter, error) }
    }
}
