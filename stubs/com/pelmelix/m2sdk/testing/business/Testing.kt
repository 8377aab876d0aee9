/*
 * Stand-ins for the measurement SDK's missing data-quality test classes (outside code; called members only): a
 * signal record passes when every strategy's minimum-value rule holds.
 */
package com.pelmelix.m2sdk.testing.business

import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector

class TestResult(val failures: MutableList<String> = mutableListOf(), var passed: Boolean = true)

class DataQualityValidator(val cellInfoCollector: CellInfoCollector) {
    fun validate(mnsi: MNSI): TestResult = cellInfoCollector.validate(mnsi)
}

class TestingQueryProvider

class TestingHelperProvider
