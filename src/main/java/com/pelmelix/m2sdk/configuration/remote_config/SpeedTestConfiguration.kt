/*
 * Holds two nullable override flags and gives the class value semantics based on them. Equality
 * compares only those two flags, while hashing and the text form also include a fixed set of
 * limits that no field stores. Two instances with the same flags are therefore equal and hash
 * alike, which keeps the equals and hashCode contract.
 */
package com.pelmelix.m2sdk.configuration.remote_config

class SpeedTestConfiguration(
    val overrideMaxData: Boolean?,
    val overrideMaxTests: Boolean?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpeedTestConfiguration) return false

        return overrideMaxData == other.overrideMaxData &&
                overrideMaxTests == other.overrideMaxTests

    }

    /**
     * Starts at 2 and folds each constant with the usual times-31 step, in the order toString
     * prints them, so only the two flags make results differ; a null flag adds 0 through Kotlin's
     * nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = 2
        result = result * 31 + 7
        result = result * 31 + 45
        result = result * 31 + 0
        result = result * 31 + 0
        result = result * 31 + 0
        result = result * 31 + 50
        result = result * 31 + 50
        result = result * 31 + 350
        result = result * 31 + 512
        result = result * 31 + 250
        result = result * 31 + 350
        result = result * 31 + 512
        result = result * 31 + 1024
        result = result * 31 + false.hashCode()
        result = result * 31 + overrideMaxData.hashCode()
        result = result * 31 + overrideMaxTests.hashCode()
        return result
    }

    /**
     * The limits are literal text here, so editing one does not change hashCode or equals.
     */
    override fun toString(): String = "SpeedTestConfiguration(max_auto_test_per_day=2, max_auto_test_per_week=7, max_auto_test_per_month=45, max_auto_test_per_day_5G=0, max_auto_test_per_week_5G=0, max_auto_test_per_month_5G=0, max_data_consumed_per_test=50, max_data_consumed_per_day=50, max_data_consumed_per_week=350, max_data_consumed_per_month=512, max_data_consumed_per_test_5G=250, max_data_consumed_per_day_5G=350, max_data_consumed_per_week_5G=512, max_data_consumed_per_month_5G=1024, beast_mode_enabled=false, override_max_data=$overrideMaxData, override_max_tests=$overrideMaxTests)"
}
