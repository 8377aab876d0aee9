/* Stand-in for the measurement client's data registration model (its build can't be had): keys as in NetworkRegistrationData. */
package com.quabebex.client.models

import kotlinx.serialization.Serializable

@Serializable
data class DataSpecificRegistrationInfo(
    val maxDataCalls: Int,
    val isDcNrRestricted: Boolean,
    val isNrAvailable: Boolean,
    val isEnDcAvailable: Boolean,
    val lteVopsSupport: Int,
    val emcBearerSupport: Int,
    val isUsingCarrierAggregation: Boolean,
)
