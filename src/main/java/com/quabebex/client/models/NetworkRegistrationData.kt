/*
 * Carries one network registration record as plain strings plus a service list, serializable with
 * kotlinx.serialization; data-specific details may be null.
 */
package com.quabebex.client.models

import kotlinx.serialization.Serializable

@Serializable
data class NetworkRegistrationData(
    val domain: String,
    val transportType: String,
    val accessNetworkTechnology: String,
    val availableServices: List<String>,
    val dataSpecificInfo: DataSpecificRegistrationInfo?,
    val nrState: String
)
