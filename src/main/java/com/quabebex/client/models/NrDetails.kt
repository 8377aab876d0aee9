package com.quabebex.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialNames are the serialized keys, so renaming one changes the format.
 */
@Serializable
data class NrDetails(
    @SerialName("AsuLevel") val asuLevel: Int,
    @SerialName("Bands") val bands: IntArray?,
    @SerialName("CsiCqiReport") val csiCqiReport: List<Int>?,
    @SerialName("CsiRsrp") val csiRsrp: Int,
    @SerialName("Level") val level: Int,
    @SerialName("Mcc") val mcc: Int?,
    @SerialName("Mnc") val mnc: Int?,
    @SerialName("Nci") val nci: Long,
    @SerialName("NrArfcn") val nrarfcn: Int,
    @SerialName("Pci") val pci: Int,
    @SerialName("Snr") val ssSinr: Int,
    @SerialName("SsRsrp") val ssRsrp: Int,
    @SerialName("SsRsrq") val ssRsrq: Int,
    @SerialName("Tac") val tac: Int,
)
