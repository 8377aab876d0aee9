package com.pelmelix.m2sdk.business.models

import co.touchlab.stately.collections.ConcurrentMutableList

import com.pelmelix.m2sdk.logger.M2SDKLogger

/**
 * Average of the barometric readings of the last [durationMilli] milliseconds,
 * with outliers around the median removed.
 */
class BarometricAverage(private val durationMilli: Long = 5000) {
    private val valuesList = ConcurrentMutableList<BaroEntry>()
    private val loggerBaro = M2SDKLogger.getLogger("BAROMETRIC")

    /**
     * Reads only entries inside the window [now - durationMilli, now] and returns their values in
     * list order, unsorted.
     */
    private fun getValues(values: ConcurrentMutableList<BaroEntry>): List<Float> {
        if (values.isEmpty()) {
            return emptyList()
        }

        val timestamp = System.currentTimeMillis()
        val newerThen = timestamp - durationMilli

        return values
            .filter {
                // Entries timestamped after now, possible via add(BaroEntry), are skipped here but
                // never pruned by removeOldValues.
                newerThen <= it.timestamp && it.timestamp <= timestamp
            }.map { it.value }
    }

    /**
     * Remove all the values that are more than [durationMilli] old.
     */
    private fun removeOldValues() {
        val timestamp = System.currentTimeMillis()
        val newerThen = timestamp - durationMilli

        val beforeSize = valuesList.size
        valuesList.removeAll { it.timestamp < newerThen }
        loggerBaro.d("BarometricAverage", "removeOldValues() beforeSize=$beforeSize afterSize=${valuesList.size}")
    }

    fun add(value : Float) {
        valuesList.add(BaroEntry(value, System.currentTimeMillis()))
    }

    fun add(baroEntry: BaroEntry) {
        valuesList.add(baroEntry)
    }

    /**
     * Outlier removal on the readings of the last [durationMilli] milliseconds.
     *
     * 1. Sort the values in ascending order.
     * 2. Take the median of the sorted values.
     * 3. Drop the values that are more than 50% away from the median.
     * 4. Return the mean of the remaining values.
     *
     * @return the mean of the remaining values, or null if there are none.
     */
    fun getAverage(): Float? {
        // Pruning here stops entries older than the window from piling up between calls.
        removeOldValues()

        // Get our sorted list of values
        val values = getValues(valuesList).sorted()
        if (values.isEmpty()) {
            return null
        }

        loggerBaro.d("BarometricAverage", "getAverage() startSize=${values.size} before average=${values.average()}")

        // Median of the sorted values
        val average = if (values.size % 2 == 0) {
            (values[values.size / 2 - 1] + values[values.size / 2]) / 2
        } else {
            // Example: sorted [990, 1000, 1010, 1200] gives median (1000 + 1010) / 2 = 1005. Odd
            // sizes take the middle element.
            values[(values.size / 2)]
        }

        // Keep values within 50% of the median
        val marginPercent = 50F
        // A median of 1000 keeps 500..1500. A negative median puts leftMargin above rightMargin,
        // so nothing passes.
        val leftMargin = average * (1.0 - marginPercent / 100)
        val rightMargin = average * (1.0 + marginPercent / 100)

        val outliersRemoved = values.filter { leftMargin <= it && it <= rightMargin }
        if (outliersRemoved.isEmpty()) {
            loggerBaro.d("BarometricAverage", "---- FilteredSize=0 no values after filtering")
        } else {
            loggerBaro.d("BarometricAverage", "---- FilteredSize=${outliersRemoved.size} average=${outliersRemoved.average()}")
        }

        // Also null when readings existed but none fell inside the margins.
        return if (outliersRemoved.isEmpty()) {
            null
        } else {
            outliersRemoved.average().toFloat()
        }
    }
}
