/*
 * Stand-in for the measurement SDK's missing entry point and state holder (outside code; called members only):
 * M2SDK starts Koin with the SDK's own M2KoinStarter / KoinStartAction and modules, registers the SDK's receivers
 * at run time, sets the repeating alarm that sends its records (IngestionConfig's collection_transmission_alarm_interval)
 * and starts collection; SDKState keeps the SIM slots, the primary cell record and the analytics events.
 */
package com.pelmelix.m2sdk.external

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.ContextWrapper
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.core.setup.M2SDKOpsReceiver
import com.pelmelix.m2sdk.core.setup.ZombieInitializationSDKReceiver
import com.pelmelix.m2sdk.coroutines.collectionScope
import com.pelmelix.m2sdk.data_collection.CollectionOrchestrator
import com.pelmelix.m2sdk.data_collection.location.LocationSDKReceiver
import com.pelmelix.m2sdk.data_collection.wifi.WifiSDKReceiver
import com.pelmelix.m2sdk.data_transmission.TransmissionSDKReceiver
import com.pelmelix.m2sdk.di.KoinConfig
import com.pelmelix.m2sdk.di.KoinStartAction
import com.pelmelix.m2sdk.di.M2KoinStarter
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

object M2SDK {
    const val ACTION_ZOMBIE = "com.pelmelix.m2sdk.action.ZOMBIE_INIT"
    const val ACTION_TRANSMIT = "com.pelmelix.m2sdk.action.TRANSMIT"
    const val ACTION_LOCATION = "com.pelmelix.m2sdk.action.LOCATION"
    const val ACTION_OPS = "com.pelmelix.m2sdk.action.OPS"
    private const val TRANSMISSION_ALARM_INTERVAL = 60 * 60_000L // IngestionConfig's collection_transmission_alarm_interval, 60 minutes

    @Volatile
    private var monitoring = false

    fun isMonitoring(): Boolean = monitoring

    @Synchronized
    fun initialize(context: Context) { // the application context
        // one Koin per application: a new application (process) starts the SDK anew
        if (GlobalContext.getOrNull()?.getOrNull<Context>()?.let { it !== context } == true) {
            stopKoin()
            monitoring = false
        }
        if (GlobalContext.getOrNull() == null) {
            val config = KoinConfig()
            M2KoinStarter(context as ContextWrapper).invoke(config)
            startKoin { KoinStartAction(config).invoke(this) }
        }
        if (monitoring) return
        monitoring = true
        val koin = GlobalContext.get()
        register(context, koin.get<ZombieInitializationSDKReceiver>(), IntentFilter(ACTION_ZOMBIE))
        register(context, koin.get<TransmissionSDKReceiver>(), IntentFilter(ACTION_TRANSMIT))
        register(context, koin.get<LocationSDKReceiver>(), IntentFilter(ACTION_LOCATION))
        register(context, koin.get<WifiSDKReceiver>(), IntentFilter(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION))
        register(context, koin.get<M2SDKOpsReceiver>(), IntentFilter(ACTION_OPS))
        val transmit = PendingIntent.getBroadcast(context, 0, Intent(ACTION_TRANSMIT).setPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE)
        context.getSystemService(AlarmManager::class.java)?.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + TRANSMISSION_ALARM_INTERVAL, TRANSMISSION_ALARM_INTERVAL, transmit)
        val orchestrator = CollectionOrchestrator().also { CollectionOrchestrator.instance = it }
        collectionScope.launch { orchestrator.startCollecting(context) }
    }

    private fun register(context: Context, receiver: android.content.BroadcastReceiver, filter: IntentFilter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}

class SDKState {
    @Volatile
    var primaryCellMNSI: MNSI? = null
    var simSlots: Collection<Int> = emptyList()
    val errors = mutableListOf<Throwable>()
    val logEvents = mutableListOf<Pair<String, Bundle>>()

    fun pushError(t: Throwable) = synchronized(this) { errors.add(t) }

    fun pushLogEvent(event: Pair<String, Bundle>) = synchronized(this) { logEvents.add(event) }

    companion object {
        private val state = SDKState()

        @JvmStatic
        fun getInstance(): SDKState = state
    }
}
