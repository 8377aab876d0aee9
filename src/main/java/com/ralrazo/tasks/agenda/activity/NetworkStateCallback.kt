package com.ralrazo.tasks.agenda.activity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.ralrazo.tasks.agenda.App

class NetworkStateCallback constructor(private val activity: AddEventsActivity) :
    ConnectivityManager.NetworkCallback() {

    /**
     * Runs on a ConnectivityManager thread, so the work is posted to the UI thread. Each network
     * that becomes available shows the banner unless one is shown (in a European time zone after
     * consent).
     */
    override fun onAvailable(network: Network) {
        activity.runOnUiThread(AddEventsRunnable(activity, 2))
    }

    override fun onLost(network: Network) {
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
    }
}
