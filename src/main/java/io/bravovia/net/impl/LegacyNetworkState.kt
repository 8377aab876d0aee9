/*
 * Reports the active network's kind and VPN status through the older NetworkInfo API. The
 * connectivity manager and the network info are each fetched on first use and then cached, so one
 * instance answers from a single snapshot taken at its first query.
 */
package io.bravovia.net.impl

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import io.bravovia.net.NetworkType
import io.bravovia.net.interfaces.NetworkStatus

internal class LegacyNetworkState(context: Context) : NetworkStatus {

    private val connectivityManagerLazy = lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }
    private val connectivityManager by connectivityManagerLazy

    // Any failure while querying the active network yields null
    private val networkInfoLazy = lazy {
        runCatching {
            connectivityManager?.activeNetworkInfo
        }.getOrNull()
    }

    private val networkInfo by networkInfoLazy

    @TargetApi(21)
    override fun isVpn(): Boolean? {
        // Null rather than false signals that no network info could be read, so callers can tell
        // unknown from non-VPN.
        val nInfo = networkInfo
        return if (nInfo != null) {
            nInfo.type == ConnectivityManager.TYPE_VPN
        } else null
    }

    /**
     * All five mobile subtypes collapse to CELLULAR, e.g. TYPE_MOBILE_HIPRI; a VPN, any other type
     * or no network gives null.
     */
    override fun getNetworkType(): NetworkType? = when (networkInfo?.type) {
        ConnectivityManager.TYPE_MOBILE,
        ConnectivityManager.TYPE_MOBILE_DUN,
        ConnectivityManager.TYPE_MOBILE_HIPRI,
        ConnectivityManager.TYPE_MOBILE_MMS,
        ConnectivityManager.TYPE_MOBILE_SUPL -> NetworkType.CELLULAR

        ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI

        ConnectivityManager.TYPE_BLUETOOTH -> NetworkType.BLUETOOTH

        ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET

        else -> null
    }
}
