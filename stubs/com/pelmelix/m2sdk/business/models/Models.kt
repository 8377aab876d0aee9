/*
 * Stand-ins for the measurement SDK's missing models (outside code; the fields its files set and read): MNSI is the
 * mobile signal record of the SDK database's mnsi_tbl, M2Location a location fix of location_tbl.
 */
package com.pelmelix.m2sdk.business.models

import android.content.Context
import android.content.pm.PackageManager

enum class CELLINFO_TYPE { UNKNOWN, GSM, CDMA, WCDMA, LTE, NR, TDSCDMA, IWLAN }

class MNSI {
    var id: Long? = null
    var timestamp: Long? = null
    var subscriptionId: Int? = null
    var simSlot: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var accuracy: Float? = null
    var dbm: Int? = null
    var gsmDbm: Int? = null
    var asu: Int? = null
    var gsmAsu: Int? = null
    var level: Int? = null
    var cid: Int? = null
    var lac: Int? = null
    var stateData: Int? = null
    var simState: Int? = null
    var networkMcc: Int? = null
    var networkMnc: Int? = null
    var phoneType: Int? = null
    var gsmBitError: Int? = null
    var gsmArfcn: Int? = null
    var gsmBsic: Int? = null
    var lteAsu: Int? = null
    var rsrp: Int? = null
    var rsrq: Int? = null
    var lteRsrp: Int? = null
    var lteRsrq: Int? = null
    var lteRssnr: Int? = null
    var lteCqi: Int? = null
    var lteDbm: Int? = null
    var lteSignalStrength: Int? = null
    var lteTimingAdvance: Int? = null
    var lteBand: Int? = null
    var lteEarfcn: Int? = null
    var lteCi: Int? = null
    var ltePci: Int? = null
    var lteTac: Int? = null
    var lteBandwidth: Int? = null
    var cellConnectionStatus: Int? = null
    var nrTimingAdvance: Int? = null
    var roaming: Boolean? = null
    var networkOperatorName: String? = null
    var networkCountryIso: String? = null
    var celltowerInfoTimestamp: Long? = null
    var cellIdentifier: String? = null
    var cellInfoType: CELLINFO_TYPE? = null
    var isDataSharing: Boolean? = true

    override fun toString(): String =
        "MNSI(type=$cellInfoType, cid=$cid, lac=$lac, dbm=$dbm, level=$level, mcc=$networkMcc, mnc=$networkMnc)"
}

data class M2Location(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float?,
    val provider: String?,
    val timestamp: Long,
    val id: Long? = null,
)

data class DeviceInfo(val deviceId: Int, val m2uuid: String?)

data class SubInfo(val id: Int, val simSlot: Int)

data class BaroEntry(val value: Float, val timestamp: Long)

object PackageManagerHelper {
    @JvmStatic
    fun checkPermission(pm: PackageManager, name: String, context: Context, permission: String): Int =
        pm.checkPermission(permission, context.packageName)
}
