/*
 * Stand-in for the measurement SDK's missing collector factory (outside code; called members only): one telephony
 * manager per SIM builder, and a phone-state listener for each that collects a signal record on every signal,
 * service-state or cell-info change (made on the main thread, whose looper delivers the callbacks).
 */
package com.pelmelix.m2sdk.data_collection.factory

import android.telephony.CellInfo
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.core.util.forEach
import com.pelmelix.m2sdk.data_collection.network.CellStateHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CollectorFactory : KoinComponent {
    private val cellStateHolder: CellStateHolder by inject()

    fun createTelephonyManagers(): Map<Int, TelephonyManager> = buildMap {
        cellStateHolder.mnsiBuilders.forEach { subId, builder -> put(subId, builder.telephonyManager) }
    }

    @Suppress("DEPRECATION")
    fun createPhoneStateListeners(): Map<Int, PhoneStateListener> = buildMap {
        cellStateHolder.mnsiBuilders.forEach { subId, _ ->
            put(subId, object : PhoneStateListener() {
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) = cellStateHolder.collectLater(subId)
                override fun onServiceStateChanged(serviceState: ServiceState?) = cellStateHolder.collectLater(subId)
                override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) = cellStateHolder.collectLater(subId)
            })
        }
    }
}
