/*
 * Reports the active network's kind and VPN status from NetworkCapabilities. Three chained lazies
 * resolve the connectivity manager, then the active network, then its capabilities, each on first
 * use and cached afterwards. A failure anywhere along the chain leaves capabilities null, and both
 * public methods read only that cached value.
 */
package io.bravovia.net.impl

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import io.bravovia.net.NetworkType
import io.bravovia.net.interfaces.NetworkStatus

@TargetApi(Build.VERSION_CODES.M)
internal class ModernNetworkState(context: Context) : NetworkStatus {

    private val connectivityManagerLazy = lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }
    private val connectivityManager by connectivityManagerLazy

    // Any failure while querying the active network yields null
    private val activeNetworkLazy = lazy {
        runCatching {
            connectivityManager?.activeNetwork
        }.getOrNull()
    }
    private val activeNetwork by activeNetworkLazy

    private val capabilitiesLazy = lazy {
        runCatching {
            activeNetwork?.run {
                connectivityManager?.getNetworkCapabilities(this)
            }
        }.getOrNull()
    }

    private val capabilities by capabilitiesLazy

    /**
     * Checks run top to bottom and the first match wins, so a network reporting both Bluetooth and
     * Wi-Fi transports is BLUETOOTH; Wi-Fi Aware also counts as WIFI.
     */
    override fun getNetworkType(): NetworkType? = when {
        hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkType.BLUETOOTH
        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> NetworkType.WIFI
        else -> null
    }

    /**
     * Unlike hasTransport, this returns null when capabilities are unknown instead of false.
     */
    override fun isVpn() = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)

    private fun hasTransport(transport: Int) = capabilities?.hasTransport(transport) ?: false
}
