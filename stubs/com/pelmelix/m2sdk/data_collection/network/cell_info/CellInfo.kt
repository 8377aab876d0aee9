/*
 * Stand-in for the measurement SDK's missing cell-info helpers (outside code; called members only): the device's
 * active subscriptions and their SIM slots, from the platform's SubscriptionManager.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.SubscriptionManager
import com.pelmelix.m2sdk.business.models.SubInfo

enum class CellInfoType { UNKNOWN, GSM, CDMA, WCDMA, LTE, NR, TDSCDMA, IWLAN }

@SuppressLint("MissingPermission")
fun getSubInfos(context: Context): ArrayList<SubInfo> = try {
    context.getSystemService(SubscriptionManager::class.java)?.activeSubscriptionInfoList.orEmpty()
        .mapTo(ArrayList()) { SubInfo(it.subscriptionId, it.simSlotIndex) }
} catch (e: SecurityException) {
    ArrayList()
}

fun getSimSlots(context: Context): List<Int> = getSubInfos(context).map { it.simSlot }
