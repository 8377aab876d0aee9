/*
 * Carries one sensor report: device and SDK versions, an installation ID, a time string, an
 * optional location fix, and optional cell and registration details.
 */
package com.quabebex.client.models

import kotlinx.serialization.Serializable

/**
 * Property names become the serialized keys, so renaming one changes the encoded output.
 */
@Serializable
data class SensorData(
    val PartnerId: String?,
    val AndroidVersion : String,
    val AndroidApiVersion : Int,
    val SdkVersion : String,
    val InstallationId: String,
    val SensorTime : String,
    val Latitude : Double?,
    val Longitude : Double?,
    val HorizontalAccuracy : Float?,
    val Altitude : Double?,
    val VerticalAccuracy : Float?,
    val NetworkOverride: String?,

    val CellInfos: List<CustomCellInfo>?,
    val NetworkRegistrationInfo: NetworkRegistrationData?

)
