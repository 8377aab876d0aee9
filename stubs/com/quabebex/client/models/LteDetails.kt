/* Stand-in for the measurement client's LTE cell model (its build can't be had): keys PascalCase, as NrDetails's. */
package com.quabebex.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LteDetails(
    @SerialName("AsuLevel") val asuLevel: Int,
    @SerialName("Bands") val bands: IntArray?,
    /** kHz, as the platform gives it. */
    @SerialName("Bandwidth") val bandwidth: Int?,
    @SerialName("Ci") val ci: Int,
    @SerialName("Cqi") val cqi: Int,
    @SerialName("Earfcn") val earfcn: Int,
    @SerialName("Level") val level: Int,
    @SerialName("Mcc") val mcc: Int?,
    @SerialName("Mnc") val mnc: Int?,
    @SerialName("Pci") val pci: Int,
    @SerialName("Rsrp") val rsrp: Int,
    @SerialName("Rsrq") val rsrq: Int,
    @SerialName("Rssi") val rssi: Int,
    @SerialName("Rssnr") val rssnr: Int,
    @SerialName("Tac") val tac: Int,
    @SerialName("TimingAdvance") val timingAdvance: Int,
)
