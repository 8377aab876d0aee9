/*
 * Stand-in for the measurement SDK's missing telephony helpers (outside code; the members its GSM and LTE strategies
 * call, one name each): the registered cell of a technology, its identity's codes, timestamp, band and bandwidth.
 */
package com.pelmelix.m2sdk.utils

import android.os.Build
import android.telephony.CellIdentity
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityTdscdma
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.ServiceState
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilder
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoType
import com.pelmelix.m2sdk.external.SDKState
import com.pelmelix.m2sdk.logger.M2SDKLogger
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

object NetworkUtils {
    private val logger = M2SDKLogger.getLogger("MNSI")

    fun getLogger(): M2SDKLogger = logger

    private fun typeOf(cellInfo: CellInfo): CellInfoType = when {
        cellInfo is CellInfoGsm -> CellInfoType.GSM
        cellInfo is CellInfoLte -> CellInfoType.LTE
        cellInfo is CellInfoWcdma -> CellInfoType.WCDMA
        cellInfo is CellInfoCdma -> CellInfoType.CDMA
        Build.VERSION.SDK_INT >= 29 && cellInfo is CellInfoNr -> CellInfoType.NR
        Build.VERSION.SDK_INT >= 29 && cellInfo is CellInfoTdscdma -> CellInfoType.TDSCDMA
        else -> CellInfoType.UNKNOWN
    }

    /** The technology of a registered entry's identity (Android 11+). */
    fun typeOf(identity: CellIdentity): CellInfoType = when (identity) {
        is CellIdentityGsm -> CellInfoType.GSM
        is CellIdentityLte -> CellInfoType.LTE
        is CellIdentityWcdma -> CellInfoType.WCDMA
        is CellIdentityCdma -> CellInfoType.CDMA
        is CellIdentityNr -> CellInfoType.NR
        is CellIdentityTdscdma -> CellInfoType.TDSCDMA
        else -> CellInfoType.UNKNOWN
    }

    /** The registered (serving) cell of that technology. */
    fun findCellInfo(cellInfos: List<CellInfo>?, type: CellInfoType): CellInfo? =
        cellInfos?.firstOrNull { it.isRegistered && typeOf(it) == type }

    fun isCellInfoCiMatch(cellInfo: CellInfo?, cellIdentity: CellIdentity): Boolean = cellInfo?.cellIdentity == cellIdentity

    /** The cell of this state is still the primary cell. */
    fun isCellStable(cellState: MNSI?): Boolean =
        cellState != null && cellState.cellIdentifier == SDKState.getInstance().primaryCellMNSI?.cellIdentifier

    fun isServiceStateMatch(serviceState: ServiceState?, identityClassName: String): Boolean =
        serviceState == null || serviceState.state == ServiceState.STATE_IN_SERVICE

    /** Adds the serving cell's connection status, the roaming flag and the registered network's codes. */
    fun applyNetworkInfo(mnsi: MNSI, cellInfos: List<CellInfo>?, serviceState: ServiceState?): MNSI {
        cellInfos?.firstOrNull { it.isRegistered }?.let { mnsi.cellConnectionStatus = it.cellConnectionStatus }
        serviceState?.let { mnsi.roaming = it.roaming }
        return mnsi
    }

    fun getCelltowerTimestamp(builder: MnsiBuilder): Long? =
        builder.cellInfos?.firstOrNull { it.isRegistered }?.timestampMillis

    fun attachCellInfo(mnsi: MNSI, cellInfo: CellInfo): MNSI {
        mnsi.cellConnectionStatus = cellInfo.cellConnectionStatus
        val mccMnc = getMccMncFromCellInfo(cellInfo)
        if (isPairValid(mccMnc)) {
            mnsi.networkMcc = mccMnc.first!!.toInt()
            mnsi.networkMnc = mccMnc.second!!.toInt()
        }
        return mnsi
    }

    fun getMccMncFromServiceState(serviceState: ServiceState?): Pair<String?, String?>? =
        serviceState?.operatorNumeric?.takeIf { it.length >= 5 }?.let { Pair(it.take(3), it.drop(3)) }

    fun getMccMncFromCellInfo(cellInfo: CellInfo?): Pair<String?, String?>? = when (val id = cellInfo?.cellIdentity) {
        is CellIdentityGsm -> Pair(id.mccString, id.mncString)
        is CellIdentityLte -> Pair(id.mccString, id.mncString)
        is CellIdentityWcdma -> Pair(id.mccString, id.mncString)
        is CellIdentityTdscdma -> Pair(id.mccString, id.mncString)
        is CellIdentityNr -> Pair(id.mccString, id.mncString)
        else -> null
    }

    @OptIn(ExperimentalContracts::class)
    fun isPairValid(pair: Pair<String?, String?>?): Boolean {
        contract { returns(true) implies (pair != null) }
        return pair?.first?.toIntOrNull() != null && pair.second?.toIntOrNull() != null
    }

    fun getLteBand(cellIdentity: CellIdentityLte): Int? =
        if (Build.VERSION.SDK_INT >= 30) cellIdentity.bands.firstOrNull() else null

    fun getLteBandwidth(cellIdentity: CellIdentityLte): Int? =
        cellIdentity.bandwidth.takeIf { it != Int.MAX_VALUE }
}
