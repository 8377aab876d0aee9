package com.quabebex.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded as CustomCellInfo, each subclass carries a type discriminator equal to its SerialName,
 * so renaming those strings breaks decoding of existing payloads.
 */
@Suppress("unused")
@Serializable
sealed class CustomCellInfo {
    /**
     * Property names become the JSON keys, so their PascalCase spelling is part of the wire
     * format.
     */
    abstract val IsRegistered: Boolean
    abstract val CellConnectionStatus: Int?

    @Serializable
    @SerialName("Gsm")
    data class Gsm(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: GsmDetails
    ) : CustomCellInfo()

    @Serializable
    @SerialName("Wcdma")
    data class Wcdma(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: WcdmaDetails
    ) : CustomCellInfo()

    @Serializable
    @SerialName("Lte")
    data class Lte(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: LteDetails
    ) : CustomCellInfo()

    @Serializable
    @SerialName("Nr")
    data class Nr(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: NrDetails
    ) : CustomCellInfo()
}
