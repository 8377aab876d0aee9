/*
 * Stand-in for the measurement SDK's missing per-SIM builder (outside code; the members the strategies call under
 * one name each): reads one subscription's network info, cell infos, service state and signal strength from the
 * platform's TelephonyManager and keeps the last of each.
 */
package com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

class NetworkInfo(
    val phoneType: Int?,
    val roaming: Boolean?,
    val stateData: Int?,
    val simState: Int?,
    val networkMcc: Int?,
    val networkMnc: Int?,
    val networkOperatorName: String?,
    val networkCountryIso: String?,
)

@SuppressLint("MissingPermission")
class MnsiBuilder(val context: Context, private val subscriptionId: Int, val simSlot: Int) {
    val telephonyManager: TelephonyManager =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).createForSubscriptionId(subscriptionId)

    var networkInfo: NetworkInfo? = null
        private set
    var cellInfos: List<CellInfo>? = null
        private set
    var serviceState: ServiceState? = null
        private set
    var signalStrength: SignalStrength? = null
        private set

    fun getSubscriptionId(): Int = subscriptionId

    fun subscriberLabel(): String = "SIM $simSlot (sub $subscriptionId)"

    fun fetchNetworkInfo(): NetworkInfo? = telephonyManager.run {
        val operator = networkOperator.orEmpty()
        NetworkInfo(
            phoneType, isNetworkRoaming, dataState, simState,
            operator.take(3).toIntOrNull(), operator.drop(3).toIntOrNull(),
            networkOperatorName, networkCountryIso
        )
    }.also { networkInfo = it }

    fun fetchCellInfos(): List<CellInfo>? =
        (try { telephonyManager.allCellInfo } catch (e: SecurityException) { null }).also { cellInfos = it }

    fun fetchServiceState(): ServiceState? =
        (try { telephonyManager.serviceState } catch (e: SecurityException) { null }).also { serviceState = it }

    fun fetchSignalStrength(): SignalStrength? = telephonyManager.signalStrength.also { signalStrength = it }

    fun hasSimState(): Boolean = networkInfo?.simState == TelephonyManager.SIM_STATE_READY

    fun isPhoneTypeValid(phoneType: Int?): Boolean = phoneType != null && phoneType != TelephonyManager.PHONE_TYPE_NONE
}

object MnsiStrategyFactory {
    @JvmStatic
    fun create(context: Context, subscriptionId: Int, simSlot: Int): MnsiBuilder = MnsiBuilder(context, subscriptionId, simSlot)
}
