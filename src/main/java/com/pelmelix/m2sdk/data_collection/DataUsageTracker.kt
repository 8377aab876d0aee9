package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.logger.M2SDKLogger
import kotlin.math.abs

/**
 * Network usage tracker
 */
internal class DataUsageTracker(
    val trafficStatsWrapper: TrafficStatsWrapper
) {

    private val logger: M2SDKLogger = M2SDKLogger.getLogger(TAG)

    // Starting counters from the wrapper
    private var prevMobileTx = trafficStatsWrapper.getMobileTxBytes()
    /**
     * Baselines read at construction; every delta is measured from these cumulative totals.
     */
    private var prevMobileRx = trafficStatsWrapper.getMobileRxBytes()
    private var prevWifiTx = trafficStatsWrapper.getWifiTxBytes()
    private var prevWifiRx = trafficStatsWrapper.getWifiRxBytes()

    /**
     * Records are UsageRecord(type, tx, rx): type 0 for mobile, type 1 for wifi.
     */
    private val mobileRecords: MutableList<UsageRecord> = ArrayList()
    private val wifiRecords: MutableList<UsageRecord> = ArrayList()

    private var badMobileRecord: UsageRecord? = null
    private var badWifiRecord: UsageRecord? = null

    /**
     * Takes a fresh mobile reading, then returns the summed tx/rx of all pending mobile records
     * and clears them. Any exception yields an all-zero record and leaves the list uncleared.
     */
    fun drainMobileRecords(): UsageRecord {
        //Returns "UsageRecord" which houses rx and tx data

        return try {
            //Calculate mobile usage since last cached record
            calculateMobileUsage() //Updates "prevMobileTx" and "prevMobileRx" values

            val agg = UsageRecord(0, 0, 0)

            //get all mobile records
            val iter: List<UsageRecord> = mobileRecords.filter { it.type == 0 }

            for (st in iter) {
                // "st" is a "UsageRecord"
                agg.rx += st.rx
                agg.tx += st.tx
            }

            mobileRecords.clear()
            agg
        } catch (e: Exception) {
            UsageRecord(0, 0, 0)
        }
    }

    fun calculateWifiUsage() {

        val currentTotalWifiTx: Long = prevWifiTx
        val currentTotalWifiRx: Long = prevWifiRx

        val nextTotalWifiTx = trafficStatsWrapper.getWifiTxBytes()
        val nextTotalWifiRx = trafficStatsWrapper.getWifiRxBytes()

        val result = UsageRecord(1,
            nextTotalWifiTx - currentTotalWifiTx, nextTotalWifiRx - currentTotalWifiRx)

        // A zero baseline means no usable reading yet: the current totals become the baseline and
        // no delta is recorded. Example: prev 0, next 5000 gives baseline 5000.
        if ((prevWifiRx == 0L || prevWifiTx == 0L)
            && nextTotalWifiRx > 0
            && nextTotalWifiTx > 0
        ) {
            prevWifiRx = nextTotalWifiRx
            prevWifiTx = nextTotalWifiTx
        } else if (nextTotalWifiRx < 0
            || nextTotalWifiTx < 0 ) {
            // Negative totals reset the baseline to 0, so the next positive reading is adopted as
            // a fresh baseline.
            prevWifiRx = 0
            prevWifiTx = 0
        } else if (result.rx < 0 || result.tx < 0) {
            badWifiRecord = result
            prevWifiRx = nextTotalWifiRx
            prevWifiTx = nextTotalWifiTx
        } else {
            badWifiRecord?.let {
                // A later delta larger in both directions than the bad one absorbs it. Example:
                // bad tx -300, good tx 500 gives a recorded 200.
                if (result.rx > abs(it.rx) &&
                    result.tx > abs(it.tx)) {
                    //If bad record is actually good record
                    result.tx = result.tx + it.tx
                    result.rx = result.rx + it.rx
                    badWifiRecord = null //reset bad record since we updated the result with values from bad record
                }
            }
            wifiRecords.add(result)
            prevWifiTx = nextTotalWifiTx
            prevWifiRx = nextTotalWifiRx
        }
    }


    fun calculateMobileUsage() {
        // Updates "prevMobileTx" and "prevMobileRx" values
        logger.v(TAG, "begin data usage calculations")

        val currentTotalMobileTx = trafficStatsWrapper.getMobileTxBytes()
        val currentTotalMobileRx = trafficStatsWrapper.getMobileRxBytes()

        logger.v(TAG ,"currentTotalMobileTx:$currentTotalMobileTx")
        logger.v(TAG ,"currentTotalMobileRx:$currentTotalMobileRx")

        val result = UsageRecord(0,
            currentTotalMobileTx - prevMobileTx, currentTotalMobileRx - prevMobileRx)

        logger.v(TAG ,"result.rx:${result.rx}")
        logger.v(TAG ,"result.tx:${result.tx}")

        // Same four cases as wifi: adopt the first baseline, reset on negative totals, hold a
        // backwards delta, otherwise record.
        if ((prevMobileRx == 0L || prevMobileTx == 0L)
            && currentTotalMobileRx > 0
            && currentTotalMobileTx > 0
        ) {
            //Update "prev" counter to current rx and tx values
            logger.v(TAG, "first if")
            logger.v(TAG ,"prevTotalMobileRx:$prevMobileRx")
            logger.v(TAG ,"prevTotalMobileTx:$prevMobileTx")
            prevMobileRx = currentTotalMobileRx
            prevMobileTx = currentTotalMobileTx
        } else if (currentTotalMobileRx < 0
            || currentTotalMobileTx < 0 ) {
            // Restart prev calculator if current tx or rx dips below 0
            logger.v(TAG, "2nd if")
            logger.v(TAG ,"prevTotalMobileRx:0")
            logger.v(TAG ,"prevTotalMobileTx:0")
            prevMobileRx = 0
            prevMobileTx = 0
        } else if (result.tx < 0 || result.rx < 0) {
            logger.v(TAG, "3rd if")
            logger.v(TAG ,"prevTotalMobileRx:$prevMobileRx")
            logger.v(TAG ,"prevTotalMobileTx:$prevMobileTx")
            logger.v(TAG ,"result.rx:${result.rx}")
            logger.v(TAG ,"result.tx:${result.tx}")

            badMobileRecord = result
            prevMobileRx = currentTotalMobileRx
            prevMobileTx = currentTotalMobileTx
        } else {
            logger.v(TAG, "last else")
            //Good Record
            badMobileRecord?.let {
                // Absorbs the held negative delta only when this delta exceeds it in both tx and
                // rx; otherwise it stays held.
                if (result.tx > abs(it.tx)
                    && result.rx > abs(it.rx)
                ) {
                    logger.v(TAG, "last if")
                    logger.v(TAG, "tx:${result.tx}> badNetTx:${abs(it.tx)}" +
                            "&& rx:${result.rx}> badNetRx:${abs(it.rx)}")
                    //If bad record is actually good record
                    result.tx = result.tx + it.tx //add bad record's tx to result's tx
                    result.rx = result.rx + it.rx   //add bad record's rx to result's rx
                    badMobileRecord = null //reset bad record since we updated the result with values from bad record
                }
            }
            mobileRecords.add(result) //Add tx and rx to mobileRecords array
            prevMobileTx = currentTotalMobileTx
            prevMobileRx = currentTotalMobileRx
        }
        val tx: Long = result.tx
        val rx: Long = result.rx
        M2SDKLogger.getLogger(TAG).v(TAG,"return result tx:$tx rx:$rx")
    }

    companion object {
        private const val TAG = "WIFI"
    }
}
