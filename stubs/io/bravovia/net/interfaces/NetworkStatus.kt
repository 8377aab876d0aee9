/* Stand-in for the partner framework's network state type (its build can't be had). */
package io.bravovia.net.interfaces

import io.bravovia.net.NetworkType

interface NetworkStatus {
    fun getNetworkType(): NetworkType?
    fun isVpn(): Boolean?
}
