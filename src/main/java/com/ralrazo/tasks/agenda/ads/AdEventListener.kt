package com.ralrazo.tasks.agenda.ads

/**
 * Banner results from ADS: onShow once a banner has loaded, onFailed when it could not load.
 */
interface AdEventListener {
    fun onDismissed() {}
    fun onFailed() {}
    fun onShow() {}
    fun onPaid() {}
}
