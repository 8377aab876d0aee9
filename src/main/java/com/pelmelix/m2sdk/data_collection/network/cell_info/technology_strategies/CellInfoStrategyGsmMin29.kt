/*
 * Builds GSM measurement records (MNSI) on devices at API 29 or newer, from the builder's cell
 * infos, service state and signal strength. buildMnsiPair is the main path. It requires network
 * info, then picks a GSM cell identity and two candidate GSM signal strengths, and lets
 * findSignalPair choose between the signals. It then runs the model through buildBaseMnsi,
 * applyGsmSignal, network info, location and finalizeMnsi. The model is published as the SDK's
 * primary cell MNSI and is returned with a save code only when hasMinValues accepts it.
 * buildFromCellInfo reuses applyGsmSignal for one supplied CellInfo, and applyBuilderInfo copies
 * operator and MCC/MNC fields from the builder onto an existing model.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellIdentityGsm
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthGsm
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

internal class CellInfoStrategyGsmMin29(context: Context) : CellInfoStrategy(context) {

    /**
     * Only a lower bound is checked, so every API level from 29 upward selects this strategy.
     */
    override fun isSupportedSdk(sdkInt: Int): Boolean = sdkInt >= 29

    override fun getTechnology() :CellInfoType = CellInfoType.GSM

    /**
     * Accepts a model only when it has a negative dBm (dbm first, then gsmDbm), a valid asu or
     * gsmAsu, a valid level, and a cid that is non-null and not -1. For example, dbm -85, asu 14,
     * level 3 and cid 1234 pass if isValidValue accepts each of them, while dbm 0 or cid -1 fails.
     * isValidValue's own rules apply on top of these checks.
     */
    override fun hasMinValues(model: MNSI): Boolean {
        var minValues = false
        // A dBm of zero or above is not taken as a reading, so a non-negative dbm falls through to
        // the gsmDbm check.
        if (isValidValue(sentValue = model.dbm) && model.dbm != null && model.dbm!! < 0) {
            minValues = true
        } else if ((isValidValue(sentValue = model.gsmDbm) && model.gsmDbm != null && model.gsmDbm!! < 0)) {
            minValues = true
        }

        // Without a negative dBm, the remaining fields are never examined.
        if (!minValues) {
            return false
        }

        // The asu value may come from either field, but level and cid are both mandatory.
        if (((isValidValue( sentValue = model.asu) || isValidValue(sentValue =  model.gsmAsu)) &&
                    isValidValue(sentValue = model.level) &&
                    isValidValue(sentValue = model.cid) &&
                    model.cid != null &&
                    (model.cid != -1))) {
            return true
        }

        return false
    }

    /**
     * Mutates modelToFill in place and returns the same object. Later steps overwrite earlier
     * ones: the service state's roaming and operator name replace the network-info values. MCC/MNC
     * from the service state, or else from the GSM cell info, replace the network-info pair
     * whenever that source yields a valid pair.
     */
    override fun applyBuilderInfo(modelToFill: MNSI, builder: MnsiBuilder): MNSI {
        builder.networkInfo?.let {

            //Copy network info if SIM state is present
            if (builder.hasSimState() && builder.isPhoneTypeValid(it.phoneType)) {
                modelToFill.roaming = it.roaming
                modelToFill.stateData = it.stateData
                modelToFill.simState = it.simState
                modelToFill.networkMcc = it.networkMcc
                modelToFill.networkMnc = it.networkMnc
                modelToFill.networkOperatorName = it.networkOperatorName
                modelToFill.networkCountryIso = it.networkCountryIso
            }

            // phoneType is copied whenever it is valid, even when there is no SIM state and the
            // block above was skipped.
            if (builder.isPhoneTypeValid(it.phoneType)) {
                modelToFill.phoneType = it.phoneType
            }
        }

        builder.serviceState?.let {
            modelToFill.roaming = it.roaming

            // The service state's long operator name is copied only with fine-location permission
            // granted. If checkCallingOrSelfPermission throws a RuntimeException, the check is
            // repeated through PackageManagerHelper, and an exception there is not caught here.
            var hasFineLocationPermission = false
            try {
                val permissionStatus = context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                hasFineLocationPermission = permissionStatus == PackageManager.PERMISSION_GRANTED
            } catch (re: RuntimeException) {
                val permissionStatus = PackageManagerHelper.checkPermission(context.packageManager,
                    "getPackageManager(...)", context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                hasFineLocationPermission = permissionStatus == PackageManager.PERMISSION_GRANTED
            }

            if (hasFineLocationPermission) {
                modelToFill.networkOperatorName = it.operatorAlphaLong
            }

        }

        var mccMnc: Pair<String?, String?>? = null
        // Reading MCC/MNC from the service state is attempted only on API 30 (R) and newer. On API
        // 29, mccMnc stays null, so the cell-info fallback below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mccMnc = NetworkUtils.getMccMncFromServiceState(builder.serviceState)
        }

        if (NetworkUtils.isPairValid(mccMnc)) {
            // The !! operators depend on isPairValid having rejected pairs with null parts, and
            // toInt expects numeric strings.
            modelToFill.networkMcc = mccMnc!!.first!!.toInt()
            modelToFill.networkMnc = mccMnc.second!!.toInt()
        } else {
            // Falls back to the first GSM cell info in builder.cellInfos. If that pair is invalid
            // too, the MCC/MNC copied from network info above are kept.
            mccMnc = NetworkUtils.getMccMncFromCellInfo(
                NetworkUtils.findCellInfo(builder.cellInfos, CellInfoType.GSM)
            )
            if (NetworkUtils.isPairValid(mccMnc)) {
                modelToFill.networkMcc = mccMnc!!.first!!.toInt()
                modelToFill.networkMnc = mccMnc.second!!.toInt()
            }
        }

        return modelToFill
    }

    /**
     * Returns null when network info, cell identity or the chosen signal is missing, or when
     * hasMinValues fails. Otherwise it returns a pair of save code and model. oldModel is used
     * only to decide the save code.
     */
    override fun buildMnsiPair(
        mnsiBuilder: MnsiBuilder,
        m2Location: M2Location?,
        strategyMnsiBuilder: MnsiBuilder?,
        oldModel: MNSI?
    ): Pair<Int, MNSI>? {

        M2SDKLogger.getLogger("MNSI").d("MNSI_BUILDER", "${mnsiBuilder.subscriberLabel()} Use CellInfoStrategyGsmMin29 Subscriber ")
        // A missing network info aborts before any cell data is fetched.
        if (mnsiBuilder.fetchNetworkInfo() == null) {
            return null
        }

        val cellInfo = NetworkUtils.findCellInfo(mnsiBuilder.fetchCellInfos(), CellInfoType.GSM)
        val serviceState = mnsiBuilder.fetchServiceState()

        // On API 30+ with a service state, the identity comes only from the first registered
        // NetworkRegistrationInfo that has a cell identity. It becomes null when that identity is
        // not GSM, and the cell-info branch is not consulted. In every other case, the found cell
        // info's identity is used.
        val cellIdentity: CellIdentityGsm? =
            if (serviceState != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val gsmCellIdentity = serviceState.networkRegistrationInfoList.firstOrNull {
                    it.isRegistered && it.cellIdentity != null
                }?.cellIdentity as? CellIdentityGsm
                gsmCellIdentity
            } else {
                (if (cellInfo != null) {
                    when (cellInfo) {
                        is CellInfoCdma -> {
                            (cellInfo.cellIdentity as CellIdentityGsm)
                        }
                        is CellInfoGsm -> {
                            cellInfo.cellIdentity
                        }
                        is CellInfoLte -> {
                            (cellInfo.cellIdentity as CellIdentityGsm)
                        }
                        is CellInfoNr -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                (cellInfo.cellIdentity as CellIdentityGsm)
                            } else null
                        }
                        is CellInfoTdscdma -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                (cellInfo.cellIdentity as CellIdentityGsm)
                            } else null
                        }
                        is CellInfoWcdma -> {
                            (cellInfo.cellIdentity as CellIdentityGsm)
                        }
                        else -> { null }
                    }
                } else { null })?.run {
                    // The runtime class name of the identity, such as CellIdentityGsm, is passed
                    // to isServiceStateMatch, and the identity is dropped when the service state
                    // does not match it.
                    if (NetworkUtils.isServiceStateMatch(serviceState, this::class.java.simpleName)) this else null
                }
            }

        // First signal candidate: null when the builder has no cell infos, otherwise the strength
        // of the GSM cell info that findCellInfo returns. On API 30+ it is filtered against the
        // chosen identity.
        val cellSignalStrength: CellSignalStrengthGsm? =
            if (mnsiBuilder.fetchCellInfos().isNullOrEmpty()) {
                null
            } else {
                val cellInfos = NetworkUtils.findCellInfo(mnsiBuilder.fetchCellInfos(), CellInfoType.GSM)
                when (cellInfos) {
                    is CellInfoCdma -> {
                        cellInfos.cellSignalStrength as CellSignalStrengthGsm
                    }
                    is CellInfoGsm -> {
                        cellInfos.cellSignalStrength
                    }
                    is CellInfoLte -> {
                        cellInfos.cellSignalStrength as CellSignalStrengthGsm
                    }
                    is CellInfoNr -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            cellInfos.cellSignalStrength as CellSignalStrengthGsm
                        } else null
                    }
                    is CellInfoTdscdma -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            cellInfos.cellSignalStrength as CellSignalStrengthGsm
                        } else null
                    }
                    is CellInfoWcdma -> {
                        cellInfos.cellSignalStrength as CellSignalStrengthGsm
                    }
                    else -> { null }
                }.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // The signal strength is only usable when its cell matches the cell identity
                        if ((this != null) && (cellIdentity != null) && !NetworkUtils.isCellInfoCiMatch(cellInfos, cellIdentity)) {
                            NetworkUtils.getLogger().d("MNSI_BUILDER", "NetworkUtils getSignalStrength isCellInfoCiMatch NO MATCH cannot use CellInfo for SignalStrength")
                            null
                        } else {
                            this
                        }
                    } else {
                        this
                    }
                }
            }

        // Second signal candidate: the first CellSignalStrengthGsm in the builder's SignalStrength
        // list. It is null when there is no SignalStrength or no GSM entry.
        val signalStrengthFromCellInfo: CellSignalStrengthGsm? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val signalStrength = mnsiBuilder.fetchSignalStrength()
                signalStrength?.cellSignalStrengths?.firstOrNull { cellSignalStrength -> cellSignalStrength is CellSignalStrengthGsm } as CellSignalStrengthGsm?
            } else null

        //which do I use? the CellInfo or the SignalStrength?
        val signalPair = findSignalPair(cellSignalStrength, signalStrengthFromCellInfo, mnsiBuilder, strategyMnsiBuilder)

        //This returns an MNSI if we have both a CellIdentity and a SignalStrength
        return if ((cellIdentity != null) && (signalPair.second != null)) {
            // The Cell Info has the information we need
            val modelToFill = finalizeMnsi(
                attachLocation(
                    NetworkUtils.applyNetworkInfo(
                        applyGsmSignal(
                            buildBaseMnsi(
                                mnsiBuilder,
                                signalPair.first,
                                signalPair.second!!
                            ),
                            signalPair.second!! as CellSignalStrengthGsm,
                            cellIdentity,
                            mnsiBuilder
                        ), mnsiBuilder.fetchCellInfos(), mnsiBuilder.fetchServiceState()
                    ),
                    m2Location
                )
            )
            // Every model built here is tagged GSM, whatever subclass the source cell info had.
            modelToFill.cellInfoType = CELLINFO_TYPE.GSM
            // The shared primary model is replaced before hasMinValues runs, so a model that ends
            // up rejected with null still becomes the primary cell MNSI.
            SDKState.getInstance().primaryCellMNSI = modelToFill
            M2SDKLogger.getLogger("MNSI").d("MNSI_BUILDER", "CellInfoStrategyGsmMin29 has CI and SS")
            M2SDKLogger.getLogger("MNSI").d("MNSI_BUILDER", "CellInfoStrategyGsmMin29 $modelToFill")
            if (hasMinValues(modelToFill)) {
                val saveIt = canBeSaved(modelToFill, oldModel)
                // Save code 1 means canBeSaved accepted the model against oldModel; 2 means it did
                // not. Callers receive this as the pair's first element.
                val mySaveIt = if (saveIt) 1 else 2
                M2SDKLogger.getLogger("MNSI").d("MNSI_BUILDER", "CellInfoStrategyGsmMin29 HAS_MIN_VALUES canBeSaved= $mySaveIt")
                Pair(mySaveIt, modelToFill)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Writes signal and identity fields onto modelToFill and returns it. dbm and asu are mirrored
     * into gsmDbm and gsmAsu, so hasMinValues sees the same numbers whichever field it checks.
     */
    fun applyGsmSignal(
        modelToFill: MNSI,
        signalStrength: CellSignalStrengthGsm,
        gsmInfo: CellIdentityGsm,
        builder: MnsiBuilder
    ): MNSI {
        modelToFill.dbm = signalStrength.dbm
        modelToFill.gsmDbm = modelToFill.dbm
        modelToFill.asu = signalStrength.asuLevel
        modelToFill.gsmAsu = modelToFill.asu
        modelToFill.level = signalStrength.level

        // A level of 0 from the cell strength is replaced by the overall SignalStrength level when
        // one is available. If that is also 0, or no SignalStrength exists, the level stays 0.
        if (modelToFill.level == 0 ) {
            builder.fetchSignalStrength()?.let {
                modelToFill.level = it.level
            }
        }

        modelToFill.gsmBitError = signalStrength.bitErrorRate
        modelToFill.celltowerInfoTimestamp = NetworkUtils.getCelltowerTimestamp(builder)
        modelToFill.cid = gsmInfo.cid
        modelToFill.lac = gsmInfo.lac
        modelToFill.gsmArfcn = gsmInfo.arfcn
        modelToFill.gsmBsic = gsmInfo.bsic
        // Joins the cid and lac digits with no separator, so cid 1234 and lac 56 give "123456".
        modelToFill.cellIdentifier = "" + gsmInfo.cid + gsmInfo.lac
        return modelToFill
    }

    /**
     * Adds RF_GSM and clears passed only when hasMinValues rejects the model. A passing model
     * leaves testResult unchanged, including any earlier failures.
     */
    override fun addGsmTestFailure(testResult: TestResult, mnsi: MNSI): TestResult {
        if (!hasMinValues(mnsi)) {
            testResult.failures.add("RF_GSM")
            testResult.passed = false
        }

        return testResult
    }

    /**
     * Builds a model from one supplied CellInfo, without the service-state, cell-match or location
     * steps used by buildMnsiPair. The current wall-clock time is passed to buildBaseMnsi. Returns
     * null when the matched branch yields no identity or no strength.
     */
    override fun buildFromCellInfo(mnsiBuilder: MnsiBuilder, originalCellInfo: CellInfo): MNSI? {
        val cellIdentity: CellIdentityGsm?
        val cellSignalStrength: CellSignalStrengthGsm?

        when (originalCellInfo) {
            is CellInfoCdma -> {
                cellIdentity = (originalCellInfo.cellIdentity as CellIdentityGsm)
                cellSignalStrength = originalCellInfo.cellSignalStrength as CellSignalStrengthGsm
            }
            is CellInfoGsm -> {
                cellIdentity = originalCellInfo.cellIdentity
                cellSignalStrength = originalCellInfo.cellSignalStrength
            }
            is CellInfoLte -> {
                cellIdentity = (originalCellInfo.cellIdentity as CellIdentityGsm)
                cellSignalStrength = originalCellInfo.cellSignalStrength as CellSignalStrengthGsm
            }
            is CellInfoNr -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cellIdentity = (originalCellInfo.cellIdentity as CellIdentityGsm)
                    cellSignalStrength = originalCellInfo.cellSignalStrength as CellSignalStrengthGsm
                } else {
                    cellIdentity = null
                    cellSignalStrength = null
                }
            }
            is CellInfoTdscdma -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cellIdentity = (originalCellInfo.cellIdentity as CellIdentityGsm)
                    cellSignalStrength = originalCellInfo.cellSignalStrength as CellSignalStrengthGsm
                } else {
                    cellIdentity = null
                    cellSignalStrength = null
                }
            }
            is CellInfoWcdma -> {
                cellIdentity = (originalCellInfo.cellIdentity as CellIdentityGsm)
                cellSignalStrength = originalCellInfo.cellSignalStrength as CellSignalStrengthGsm
            }
            else -> {
                cellIdentity = null
                cellSignalStrength = null
            }
        }
        return if (cellIdentity != null && cellSignalStrength != null) {
            // Unlike buildMnsiPair, this path applies no hasMinValues check, no network info and
            // no primary-cell update. attachCellInfo links the original CellInfo, and the GSM tag
            // is set afterwards.
            NetworkUtils.attachCellInfo(
                applyGsmSignal(
                    buildBaseMnsi(
                        mnsiBuilder,
                        System.currentTimeMillis(),
                        cellSignalStrength
                    ),
                    cellSignalStrength, cellIdentity, mnsiBuilder
                ), originalCellInfo
            ).also { it.cellInfoType = CELLINFO_TYPE.GSM }
        } else null

    }
}
