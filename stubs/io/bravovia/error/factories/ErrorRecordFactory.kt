/* Stand-in for the partner framework's error record factory (its build can't be had): the error, its partner and the network it met. */
package io.bravovia.error.factories

import android.content.Context
import android.os.Build
import io.bravovia.error.models.ErrorRecord
import io.bravovia.net.impl.LegacyNetworkState
import io.bravovia.net.impl.ModernNetworkState
import io.bravovia.partners.PartnerAdapter

object ErrorRecordFactory {
    fun create(context: Context, adapter: PartnerAdapter, error: Throwable): ErrorRecord {
        val network = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ModernNetworkState(context) else LegacyNetworkState(context)
        return ErrorRecord(
            partner = adapter.id,
            partnerVersion = adapter.version,
            error = error.toString(),
            stackTrace = error.stackTraceToString(),
            networkType = network.getNetworkType()?.name,
            vpn = network.isVpn(),
            sdkInt = Build.VERSION.SDK_INT,
            time = System.currentTimeMillis(),
        )
    }
}
