package com.quabebex.client.datacollectors

import com.quabebex.client.models.CustomCellInfo
import com.quabebex.client.models.NetworkRegistrationData

/**
 * Determines the network "override" status based on available cell and network info.
 */
fun determineNetworkOverride(
    cellInfoData: List<CustomCellInfo>,
    networkRegistrationInfo: NetworkRegistrationData?,
): String? {
    // If no registration info is available, we cannot determine an override.
    if (networkRegistrationInfo == null) {
        // This differs from the "NONE" returned at the end, so callers can tell missing
        // registration data apart from no override.
        return "OVERRIDE_NETWORK_TYPE_NONE"
    }

    val isEnDcAvailable = networkRegistrationInfo.dataSpecificInfo?.isEnDcAvailable ?: false
    val isCarrierAggregationUsed = networkRegistrationInfo.dataSpecificInfo?.isUsingCarrierAggregation ?: false

    // Registered LTE cells
    val lteCells = cellInfoData.filter { it.isRegistered && it is CustomCellInfo.Lte }

    // Filter for LTE cells that have sufficient bandwidth
    val highBwLteCells = lteCells.filter {
        // This cast always succeeds because lteCells holds only Lte entries.
        it as CustomCellInfo.Lte
        // Bandwidth must be at least 24 MHz and below Int.MAX_VALUE.
        it.lteDetails.bandwidth!! in 24000000..<Int.MAX_VALUE
    }

    // LTE-A Check (CA only, no EN-DC)
    if (isCarrierAggregationUsed && !isEnDcAvailable) {
        // CA is tested first but needs EN-DC off. With both on, the NR results below apply.
        return "LTE_CA"
    }

    // 5G Checks
    if (isEnDcAvailable) {
        // Example: with EN-DC available, one registered LTE cell of 24000000 or more gives
        // "NR_ADVANCED"; otherwise the result is "NR_NSA".
        if (highBwLteCells.isNotEmpty()) {
            return "NR_ADVANCED"
        } else {
            return "NR_NSA"
        }
    }

    // If none of the above conditions for LTE or 5G are met
    return "NONE"
}
