/*
 * Stand-in for the measurement SDK's missing strategy base class and the strategies it has no file for (outside
 * code): one name for each member the given GSM and LTE strategies override or call; the shared steps of building a
 * signal record (base record from a signal strength, location, sharing flag, save rule). The technologies with no
 * given strategy build no record here.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies

import android.content.Context
import android.telephony.CellInfo
import android.telephony.CellSignalStrength
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.configuration.ConfigurationProvider
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilder
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoType
import com.pelmelix.m2sdk.testing.business.TestResult
import com.pelmelix.m2sdk.utils.NetworkUtils

abstract class CellInfoStrategy(protected val context: Context) {
    open fun isSupportedSdk(sdkInt: Int): Boolean = true

    open fun getTechnology(): CellInfoType = CellInfoType.UNKNOWN

    open fun hasMinValues(model: MNSI): Boolean = false

    open fun applyBuilderInfo(modelToFill: MNSI, builder: MnsiBuilder): MNSI = modelToFill

    /** (1 = save, 2 = don't save, record), or null when this strategy builds none from the SIM's state. */
    open fun buildMnsiPair(mnsiBuilder: MnsiBuilder, m2Location: M2Location?, strategyMnsiBuilder: MnsiBuilder?, oldModel: MNSI?): Pair<Int, MNSI>? = null

    open fun addGsmTestFailure(testResult: TestResult, mnsi: MNSI): TestResult = testResult

    open fun buildFromCellInfo(mnsiBuilder: MnsiBuilder, originalCellInfo: CellInfo): MNSI? = null

    /** A reading is valid unless missing or "unavailable" (Int.MAX_VALUE), and, where the reading can't be, 0 or -1. */
    fun isValidValue(sentValue: Int?, zeroIsInvalid: Boolean = true, minusOneIsInvalid: Boolean = true): Boolean =
        sentValue != null && sentValue != Int.MAX_VALUE && sentValue != Int.MIN_VALUE &&
            !(zeroIsInvalid && sentValue == 0) && !(minusOneIsInvalid && sentValue == -1)

    /** The cell's own signal strength (with the cell's timestamp) when there is one, else the SIM's current one. */
    fun <T : CellSignalStrength> findSignalPair(fromCellInfo: T?, fromSignalStrength: T?, builder: MnsiBuilder, strategyBuilder: MnsiBuilder?): Pair<Long, T?> =
        if (fromCellInfo != null) Pair(NetworkUtils.getCelltowerTimestamp(builder) ?: System.currentTimeMillis(), fromCellInfo)
        else Pair(System.currentTimeMillis(), fromSignalStrength)

    fun buildBaseMnsi(builder: MnsiBuilder, timestamp: Long, signalStrength: CellSignalStrength): MNSI = MNSI().apply {
        this.timestamp = timestamp
        subscriptionId = builder.getSubscriptionId()
        simSlot = builder.simSlot
        dbm = signalStrength.dbm
        asu = signalStrength.asuLevel
        level = signalStrength.level
    }

    fun attachLocation(mnsi: MNSI, location: M2Location?): MNSI = mnsi.apply {
        latitude = location?.latitude
        longitude = location?.longitude
        accuracy = location?.accuracy
    }

    fun finalizeMnsi(mnsi: MNSI): MNSI = mnsi.apply {
        isDataSharing = ConfigurationProvider.instance?.isCrowdSourceSharingOn() ?: true
    }

    /** A record is saved when it is the first, another cell or signal, or a minute newer than the last one. */
    fun canBeSaved(mnsi: MNSI, oldModel: MNSI?): Boolean = oldModel == null ||
        mnsi.cellIdentifier != oldModel.cellIdentifier || mnsi.dbm != oldModel.dbm ||
        (mnsi.timestamp ?: 0) - (oldModel.timestamp ?: 0) >= 60_000
}

class CellInfoStrategyVersionZero(context: Context) : CellInfoStrategy(context) {
    override fun isSupportedSdk(sdkInt: Int) = sdkInt < 26
}

class CellInfoStrategyCdma(context: Context) : CellInfoStrategy(context) {
    override fun getTechnology() = CellInfoType.CDMA
}

class CellInfoStrategyWcdmaMin18(context: Context) : CellInfoStrategy(context) {
    override fun getTechnology() = CellInfoType.WCDMA
}

class CellInfoStrategyNrMin29(context: Context) : CellInfoStrategy(context) {
    override fun isSupportedSdk(sdkInt: Int) = sdkInt >= 29
    override fun getTechnology() = CellInfoType.NR
}

class CellInfoStrategyTdscdmaMin19(context: Context) : CellInfoStrategy(context) {
    override fun getTechnology() = CellInfoType.TDSCDMA
}

class CellInfoStrategyIwlanMin30(context: Context) : CellInfoStrategy(context) {
    override fun isSupportedSdk(sdkInt: Int) = sdkInt >= 30
    override fun getTechnology() = CellInfoType.IWLAN
}

class CellInfoStrategyMin31(context: Context) : CellInfoStrategy(context) {
    override fun isSupportedSdk(sdkInt: Int) = sdkInt >= 31
}
