/*
 * Stand-ins for the measurement SDK's missing network-collection classes (outside code; the members its own
 * coroutines and listener call): the orchestrator owns the subscription listener, the telephony managers and their
 * listeners; the cell-state holder keeps one MnsiBuilder per SIM and stores each new signal record in the SDK
 * database.
 */
package com.pelmelix.m2sdk.data_collection.network

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.SparseArray
import androidx.core.util.forEach
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository
import com.pelmelix.m2sdk.coroutines.launchOnMnsi
import com.pelmelix.m2sdk.coroutines.runInNoSignalMutex
import com.pelmelix.m2sdk.data_collection.DataUsageTracker
import com.pelmelix.m2sdk.data_collection.factory.CollectorFactory
import com.pelmelix.m2sdk.data_collection.location.LocationCollectorManager
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilder
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.speed_test.SpeedTestManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NetworkInfoCollector

class CellStateHolder internal constructor(
    @JvmField val context: Context,
    val mnsiRepository: MNSIRepository,
    val noSignalMNSIRepository: NoSignalMNSIRepository,
    val cellInfoCollector: CellInfoCollector,
    val locationRepository: LocationRepository,
    val locationCollectorManager: LocationCollectorManager,
    internal val dataUsageTracker: DataUsageTracker,
    internal val speedTestManager: SpeedTestManager,
) {
    @JvmField
    val mnsiBuilders = SparseArray<MnsiBuilder>()

    /** The last signal record built, per subscription, and the last one of all. */
    private val lastRecords = SparseArray<MNSI>()
    var cellState: MNSI? = null

    @Volatile
    var cellChanged = false
    private val noSignalMutex = Mutex()

    fun collectLater(subId: Int) = launchOnMnsi { collect(subId) }

    fun collectAll() = mnsiBuilders.forEach { subId, _ -> collectLater(subId) }

    fun collect(subId: Int) {
        val builder = mnsiBuilders.get(subId) ?: return
        val old = lastRecords.get(subId)
        val (save, mnsi) = cellInfoCollector.collect(builder, locationCollectorManager.currentLocation(), old) ?: return
        if (old?.cellIdentifier != mnsi.cellIdentifier) {
            cellChanged = true
            noSignalMutex.runInNoSignalMutex(DelayedFlagResetCoroutine(this))
        }
        lastRecords.put(subId, mnsi)
        cellState = mnsi
        dataUsageTracker.calculateMobileUsage()
        if (save == 1) mnsiRepository.save(mnsi)
    }
}

class NetworkCollectionOrchestrator : KoinComponent {
    @JvmField
    val contextLazy: Lazy<Context> = lazy(ContextResolver(this))

    @JvmField
    val cellStateHolderLazy: Lazy<CellStateHolder> = lazy(OrchestratorResolver(this))

    val context: Context get() = contextLazy.value
    val factory: CollectorFactory by lazy(FactoryResolver(this))
    val subscriptionManager: SubscriptionManager? get() = context.getSystemService(SubscriptionManager::class.java)
    var subscriptionsListener: SubscriptionsChangedListener? = null
    var telephonyManagers: Map<Int, TelephonyManager> = emptyMap()
    var phoneStateListeners: Map<Int, PhoneStateListener> = emptyMap()
    var repeatingJob: Job? = null
    private var enabled = false

    /** Starts listening to SIM changes, which (re)build the per-SIM builders and start telephony listening. */
    suspend fun start(): Boolean {
        enabled = true
        AddSubscriptionListenerCoroutine(this).run()
        // the listener is called once on registration; call it where the platform doesn't
        if (cellStateHolderLazy.value.mnsiBuilders.size() == 0) subscriptionsListener?.onSubscriptionsChanged()
        return cellStateHolderLazy.value.mnsiBuilders.size() > 0
    }

    suspend fun restart() {
        reset()
        subscriptionsListener?.let { subscriptionManager?.removeOnSubscriptionsChangedListener(it) }
        subscriptionsListener = null
        cellStateHolderLazy.value.mnsiBuilders.clear()
        start()
    }

    @Suppress("DEPRECATION")
    fun startListening() {
        telephonyManagers.forEach { (subId, manager) ->
            phoneStateListeners[subId]?.let {
                manager.listen(it, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or PhoneStateListener.LISTEN_SERVICE_STATE or PhoneStateListener.LISTEN_CELL_INFO)
            }
        }
        cellStateHolderLazy.value.collectAll()
    }

    @Suppress("DEPRECATION")
    fun reset() {
        telephonyManagers.forEach { (subId, manager) ->
            phoneStateListeners[subId]?.let { manager.listen(it, PhoneStateListener.LISTEN_NONE) }
        }
        telephonyManagers = emptyMap()
        phoneStateListeners = emptyMap()
        repeatingJob?.cancel()
        repeatingJob = null
    }

    companion object {
        @JvmStatic
        fun isEnabled(orchestrator: NetworkCollectionOrchestrator): Boolean = orchestrator.enabled
    }
}
