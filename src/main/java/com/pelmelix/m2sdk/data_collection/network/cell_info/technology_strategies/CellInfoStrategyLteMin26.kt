/*
 * Builds LTE network-signal records (MNSI) from Android telephony data on devices whose SDK falls
 * in the range accepted by isSupportedSdk. buildMnsiPair is the main path. It fetches network
 * info, picks an LTE cell identity, and picks a signal strength through findSignalPair. It then
 * runs the result through buildBaseMnsi, fillLteValues, applyNetworkInfo, attachLocation and
 * finalizeMnsi, in that order, and judges it with hasMinValues and canBeSaved. buildFromCellInfo
 * makes a lighter record from one given CellInfo and skips location and save checks. fillLteValues
 * is shared by both paths and writes every LTE field.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellIdentity
import android.telephony.CellIdentityLte
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthLte

import com.pelmelix.m2sdk.business.models.CELLINFO_TYPE
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.business.models.PackageManagerHelper
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilder
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoType
import com.pelmelix.m2sdk.external.SDKState
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.testing.business.TestResult
import com.pelmelix.m2sdk.utils.NetworkUtils

/**
 * Chosen per SDK level through isSupportedSdk. The context it receives goes to the base strategy
 * and is used here for permission checks.
 */
internal class CellInfoStrategyLteMin26(context: Context) : CellInfoStrategy(context) {

    // Used on SDK versions 26 to 28
    override fun isSupportedSdk(sdkVersion: Int): Boolean {
        // The range is half-open: O (26) is accepted and Q (29) is rejected, so 26, 27 and 28
        // pass.
        return sdkVersion >= Build.VERSION_CODES.O
                && sdkVersion < Build.VERSION_CODES.Q
    }

    /**
     * A record counts as usable only if RSRP, RSRQ, RSSNR, dBm and cell id all pass isValidValue.
     * RSSNR is checked with two extra false flags. dBm must also be non-null and strictly
     * negative, so a dBm of 0 fails.
     */
    override fun hasMinValues(model: MNSI): Boolean = with(model) {
        isValidValue(lteRsrp)
                && isValidValue(lteRsrq)
                && isValidValue(lteRssnr, false, false)
                && isValidValue(lteDbm)
                && lteDbm != null
                && lteDbm!! < 0
                && isValidValue(lteCi)
    }

    override fun getTechnology(): CellInfoType {
        return CellInfoType.LTE
    }

    /**
     * Each step can overwrite fields set by an earlier one. Service-state roaming replaces
     * network-info roaming, and LTE cell MCC/MNC replaces network-info MCC/MNC. The filled model
     * is returned as the same instance.
     */
    override fun applyBuilderInfo(modelToFill: MNSI, builder: MnsiBuilder): MNSI = with(modelToFill) {
        builder.networkInfo
            ?.takeIf { builder.hasSimState() && builder.isPhoneTypeValid(it.phoneType) }
            ?.let {
                roaming = it.roaming
                stateData = it.stateData
                simState = it.simState
                networkMcc = it.networkMcc
                networkMnc = it.networkMnc
                networkOperatorName = it.networkOperatorName
                networkCountryIso = it.networkCountryIso
            }

        // Phone type is copied whenever it is valid, even when the SIM-state check above blocked
        // the other fields.
        builder.networkInfo
            ?.takeIf { builder.isPhoneTypeValid(it.phoneType) }
            ?.let {
                phoneType = it.phoneType
            }

        // Service-state values are applied only when a service state was fetched; otherwise the
        // network-info values stay.
        builder.serviceState?.let { serviceState ->
            roaming = serviceState.roaming
            // If checkCallingOrSelfPermission throws a RuntimeException, the check falls back to
            // PackageManagerHelper through the package manager.
            val permissionResult = try {
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            } catch (e: RuntimeException) {
                PackageManagerHelper.checkPermission(
                    context.packageManager,
                    "getPackageManager(...)",
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
            // The long operator name is written only with fine-location permission; without it,
            // networkOperatorName keeps any value from network info.
            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                networkOperatorName = serviceState.operatorAlphaLong
            }
        }

        // MCC/MNC are read from the first LTE entry in the builder's cell list and applied only
        // when isPairValid accepts the pair. Both parts are parsed with toInt.
        val additionalMccMnc = NetworkUtils.getMccMncFromCellInfo(
            NetworkUtils.findCellInfo(builder.cellInfos, CellInfoType.LTE)
        )

        if (NetworkUtils.isPairValid(additionalMccMnc)) {
            networkMcc = additionalMccMnc.first!!.toInt()
            networkMnc = additionalMccMnc.second!!.toInt()
        }

        this
    }

    /**
     * Returns null when network info is missing, when no cell identity or signal strength is
     * found, or when hasMinValues fails. Otherwise it returns 1 when canBeSaved allows saving the
     * record against previousMNSI, and 2 when it does not, paired with the record.
     */
    override fun buildMnsiPair(builder: MnsiBuilder, mnsiLocation: M2Location?,
                  phoneStateBuilder: MnsiBuilder?, previousMNSI: MNSI?
    ): Pair<Int, MNSI>? {
        val logger = M2SDKLogger.getLogger("MNSI")
        logger.d(
            "MNSI_BUILDER",
            "${builder.subscriberLabel()} Use CellInfoStrategyLteMin26 Subscriber "
        )
        // Without network info no record is built at all.
        builder.fetchNetworkInfo() ?: return null
        // With SDK 30+ use ServiceState.getNetworkRegistrationInfoList(), otherwise the current cell list
        val networkRegistrationInfo = NetworkUtils.findCellInfo(builder.fetchCellInfos(), CellInfoType.LTE)

        val serviceState = builder.fetchServiceState()
        // On R and later, the identity comes from the first registered entry of the service
        // state's registration list. Below R, it comes from the LTE cell-info entry and is kept
        // only when isServiceStateMatch accepts its class name.
        val ci: CellIdentityLte? = if (serviceState != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            serviceState.networkRegistrationInfoList.firstNotNullOfOrNull {
                // Filter for the first registered one with a valid CellIdentity
                if (it.isRegistered) it.cellIdentity else null
            } as CellIdentityLte?
        } else {
            (networkRegistrationInfo?.let { networkInfoNoNull ->
                when (networkInfoNoNull) {
                    is CellInfoCdma -> networkInfoNoNull.cellIdentity
                    is CellInfoGsm -> networkInfoNoNull.cellIdentity
                    is CellInfoLte -> networkInfoNoNull.cellIdentity
                    else -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && networkInfoNoNull is CellInfoNr) {
                            networkInfoNoNull.cellIdentity
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && networkInfoNoNull is CellInfoTdscdma) {
                            networkInfoNoNull.cellIdentity
                        } else if (networkInfoNoNull is CellInfoWcdma) {
                            networkInfoNoNull.cellIdentity
                        } else {
                            null
                        }
                    }
                }
            } as CellIdentityLte?)?.takeIf {
                // keep only an identity that matches the service state
                NetworkUtils.isServiceStateMatch(serviceState, it.javaClass.simpleName)
            }
        }

        // On SDK 30+ the CellInfo signal strength is only used if it belongs to the registered cell
        val infoMatchingCi = builder.fetchCellInfos()?.takeIf { it.isNotEmpty() }?.let {
            // The signal strength is taken from the same kind of LTE cell-info lookup that
            // supplied the pre-R identity.
            val currentCellInfo = NetworkUtils.findCellInfo(builder.fetchCellInfos(), CellInfoType.LTE)
            val cellSignalStrength = when (currentCellInfo) {
                is CellInfoCdma -> currentCellInfo.cellSignalStrength
                is CellInfoGsm -> currentCellInfo.cellSignalStrength
                is CellInfoLte -> currentCellInfo.cellSignalStrength
                else -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && currentCellInfo is CellInfoNr) {
                        currentCellInfo.cellSignalStrength
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && currentCellInfo is CellInfoTdscdma) {
                        currentCellInfo.cellSignalStrength
                    } else if (currentCellInfo is CellInfoWcdma) {
                        currentCellInfo.cellSignalStrength
                    } else {
                        null
                    }
                }
            } as CellSignalStrengthLte?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // When there is no strength, this check is skipped and null flows through to the
                // end of the block.
                if (cellSignalStrength != null) {
                    if (NetworkUtils.isCellInfoCiMatch(currentCellInfo, ci as CellIdentity)) {
                        return@let cellSignalStrength
                    }else{
                        NetworkUtils.getLogger().d("MNSI_BUILDER", "NetworkUtils getSignalStrength isCellInfoCiMatch NO MATCH cannot use CellInfo for SignalStrength")
                        return@let null
                    }
                }
            }

            cellSignalStrength
        }

        var infoFromSignalStrength: CellSignalStrengthLte? = null
        // A second candidate comes from SignalStrength.getCellSignalStrengths, available from Q.
        // It is the first LTE entry, or null when there is none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            infoFromSignalStrength = builder.fetchSignalStrength()?.cellSignalStrengths?.firstOrNull {
                it is CellSignalStrengthLte
            } as? CellSignalStrengthLte
        }

        // findSignalPair chooses between the cell-info and signal-strength candidates, with
        // phoneStateBuilder available to it. It returns the timestamp to stamp on the record with
        // the chosen strength.
        val (validTimestamp, signalStrength) =
            findSignalPair(infoMatchingCi, infoFromSignalStrength, builder, phoneStateBuilder)

        // Both an identity and a strength are required; missing either gives null.
        if (ci != null && signalStrength != null) {
            val currentMNSI = finalizeMnsi(
                attachLocation(
                    NetworkUtils.applyNetworkInfo(
                        fillLteValues(
                            buildBaseMnsi(
                                builder,
                                validTimestamp,
                                signalStrength
                            ),
                            signalStrength,
                            ci,
                            builder
                        ),
                        builder.fetchCellInfos(),
                        builder.fetchServiceState()
                    ),
                    mnsiLocation
                )
            )
            currentMNSI.cellInfoType = CELLINFO_TYPE.LTE
            // The record is published as the primary cell before the minimum-value check, so a
            // record that later fails hasMinValues still replaces the shared primary.
            SDKState.getInstance().primaryCellMNSI = currentMNSI
            logger.d("MNSI_BUILDER", "CellInfoStrategyLteMin26 has CI and SS")
            logger.d("MNSI_BUILDER", "CellInfoStrategyLteMin26 $currentMNSI")

            if (hasMinValues(currentMNSI)) {
                // Example: canBeSaved true gives Pair(1, record); false gives Pair(2, record).
                val saveResult = if (canBeSaved(currentMNSI, previousMNSI)) 1 else 2
                logger.d(
                    "MNSI_BUILDER",
                    "CellInfoStrategyLteMin26 HAS_MIN_VALUES canBeSaved= $saveResult"
                )
                return Pair(saveResult, currentMNSI)
            }
        }
        return null
    }

    /**
     * Builds a record straight from one CellInfo, with the current wall-clock time as its
     * timestamp. It does not attach a location, finalize the record or check minimum values.
     */
    override fun buildFromCellInfo(builder: MnsiBuilder, cellInfo: CellInfo): MNSI? {
        val cellIdentity = when (cellInfo) {
            is CellInfoCdma -> cellInfo.cellIdentity
            is CellInfoGsm -> cellInfo.cellIdentity
            is CellInfoLte -> cellInfo.cellIdentity
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoNr) {
                    cellInfo.cellIdentity
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoTdscdma) {
                    cellInfo.cellIdentity
                } else if (cellInfo is CellInfoWcdma) {
                    cellInfo.cellIdentity
                } else {
                    null
                }
            }
        } as CellIdentityLte?
        val cellSignalStrength = when (cellInfo) {
            is CellInfoCdma -> cellInfo.cellSignalStrength
            is CellInfoGsm -> cellInfo.cellSignalStrength
            is CellInfoLte -> cellInfo.cellSignalStrength
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoNr) {
                    cellInfo.cellSignalStrength
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoTdscdma) {
                    cellInfo.cellSignalStrength
                } else if (cellInfo is CellInfoWcdma) {
                    cellInfo.cellSignalStrength
                } else {
                    null
                }
            }
        } as CellSignalStrengthLte?
        if (cellIdentity != null && cellSignalStrength != null) {
            // This timestamp is also handed to buildBaseMnsi, so the record's time is when it was
            // built, not when the cell was measured.
            val timestamp = System.currentTimeMillis()
            val mnsi = NetworkUtils.attachCellInfo(
                fillLteValues(
                    buildBaseMnsi(
                        builder,
                        timestamp,
                        cellSignalStrength
                    ),
                    cellSignalStrength,
                    cellIdentity,
                    builder
                ),
                cellInfo
            )
            // Connection status is read only from P onward; below P the field keeps its default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mnsi.cellConnectionStatus = cellInfo.cellConnectionStatus
            }
            mnsi.cellInfoType = CELLINFO_TYPE.LTE
            return mnsi
        } else {
            return null
        }
    }

    /**
     * A passing record leaves the result untouched; a failing one adds the "RF_LTE" failure and
     * marks the whole result as not passed.
     */
    override fun addGsmTestFailure(testResult: TestResult, mnsi: MNSI): TestResult = with(testResult) {
        if (!hasMinValues(mnsi)) {
            failures.add("RF_LTE")
            passed = false
        }
        this
    }

    /**
     * Writes each LTE value to both its LTE-specific field and its generic field (asu, rsrp, rsrq,
     * dbm, cid, lac). It returns the same record it was given.
     */
    fun fillLteValues(
        mnsi: MNSI,
        signalStrength: CellSignalStrengthLte,
        ci: CellIdentityLte,
        builder: MnsiBuilder
    ): MNSI {
        mnsi.lteAsu = signalStrength.asuLevel
        mnsi.asu = mnsi.lteAsu
        mnsi.rsrp = signalStrength.rsrp
        mnsi.rsrq = signalStrength.rsrq
        mnsi.level = signalStrength.level
        // A level of 0 is replaced by the builder's stored SignalStrength level when one exists.
        // Example: 0 with a stored level of 3 becomes 3.
        if (mnsi.level == 0) {
            val oldSignalStrength = builder.signalStrength
            if (oldSignalStrength != null) {
                mnsi.level = oldSignalStrength.level
            }
        }
        mnsi.lteRssnr = signalStrength.rssnr
        mnsi.lteCqi = signalStrength.cqi
        mnsi.lteRsrp = signalStrength.rsrp
        mnsi.lteRsrq = signalStrength.rsrq
        mnsi.dbm = signalStrength.dbm
        mnsi.lteDbm = signalStrength.dbm
        mnsi.lteSignalStrength = signalStrength.dbm

        // Only values from 0 to 1828 are kept; anything else, such as -1 or 2000, is stored as
        // null.
        val timingAdvance = signalStrength.timingAdvance
        mnsi.lteTimingAdvance = if (timingAdvance >= 0
            && timingAdvance < 1829) signalStrength.timingAdvance else null
        mnsi.celltowerInfoTimestamp = NetworkUtils.getCelltowerTimestamp(builder)
        mnsi.lteBand = NetworkUtils.getLteBand(ci)
        mnsi.lteEarfcn = ci.earfcn
        mnsi.lteCi = ci.ci
        mnsi.ltePci = ci.pci
        mnsi.lteTac = ci.tac
        mnsi.cid = ci.ci
        mnsi.lac = ci.tac
        mnsi.lteBandwidth = NetworkUtils.getLteBandwidth(ci)
        // The identifier is the text form of the LTE cell id, so a null id gives the string
        // "null".
        mnsi.cellIdentifier = mnsi.lteCi.toString()

        // The exact manufacturer string "samsung" triggers a rescale of dBm by -10.
        if (Build.MANUFACTURER == "samsung") {
            // Example: a reported dBm of 1050 gives -105, which is in range, so it replaces dbm
            // and RSRP. A reported -105 gives 10, which is out of range, so nothing below runs.
            val dbm: Int = signalStrength.dbm / -10
            if (dbm in -140..-40) {
                mnsi.lteDbm = dbm
                mnsi.lteRsrp = dbm
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // RSRQ is divided by -10 in the same way, while RSSNR is copied unscaled. The
                    // generic fields are then synced to the rescaled LTE values.
                    mnsi.lteRsrq = signalStrength.rsrq / -10
                    mnsi.lteRssnr = signalStrength.rssnr
                }
                mnsi.lteSignalStrength = mnsi.lteDbm
                mnsi.rsrp = mnsi.lteRsrp
                mnsi.rsrq = mnsi.lteRsrq
                mnsi.dbm = mnsi.lteDbm
            }
        }

        return mnsi
    }
}
