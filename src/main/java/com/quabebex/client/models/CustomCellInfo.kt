/*
 * Models a cell reading as a sealed hierarchy that kotlinx.serialization encodes polymorphically:
 * each of the four variants carries the shared registration and connection-status fields plus its
 * own details object, and the decoder picks the variant from the class discriminator value.
 */
package com.quabebex.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
sealed class CustomCellInfo {
    /**
     * The SerialNames become the JSON keys, so their PascalCase spelling is part of the wire
     * format.
     */
    abstract val isRegistered: Boolean
    /**
     * Nullable but with no default, so decoding still needs the key to be present, possibly
     * holding an explicit null.
     */
    abstract val cellConnectionStatus: Int?

    @Serializable
    @SerialName("Gsm")
    data class Gsm(
        @SerialName("IsRegistered") override val isRegistered: Boolean,
        @SerialName("CellConnectionStatus") override val cellConnectionStatus: Int?,
        @SerialName("Details") val gsmDetails: GsmDetails
    ) : CustomCellInfo()

    /**
     * The class-level SerialName is this variant's discriminator value, so renaming it stops older
     * encoded data from decoding.
     */
    @Serializable
    @SerialName("Wcdma")
    data class Wcdma(
        @SerialName("IsRegistered") override val isRegistered: Boolean,
        @SerialName("CellConnectionStatus") override val cellConnectionStatus: Int?,
        @SerialName("Details") val wcdmaDetails: WcdmaDetails
    ) : CustomCellInfo()

    @Serializable
    @SerialName("Lte")
    data class Lte(
        @SerialName("IsRegistered") override val isRegistered: Boolean,
        @SerialName("CellConnectionStatus") override val cellConnectionStatus: Int?,
        @SerialName("Details") val lteDetails: LteDetails
    ) : CustomCellInfo()

    /**
     * The details properties have different Kotlin names, but every one is serialized under the
     * same key, so the discriminator alone decides which details type is read.
     */
    @Serializable
    @SerialName("Nr")
    data class Nr(
        @SerialName("IsRegistered") override val isRegistered: Boolean,
        @SerialName("CellConnectionStatus") override val cellConnectionStatus: Int?,
        @SerialName("Details") val nrDetails: NrDetails
    ) : CustomCellInfo()
}
