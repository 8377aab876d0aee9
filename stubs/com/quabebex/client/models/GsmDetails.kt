/* Stand-in for the measurement client's GSM cell model (its build can't be had): keys PascalCase, as NrDetails's. */
package com.quabebex.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GsmDetails(
    @SerialName("Arfcn") val arfcn: Int,
    @SerialName("AsuLevel") val asuLevel: Int,
    @SerialName("Cid") val cid: Int,
    @SerialName("Lac") val lac: Int,
    @SerialName("Level") val level: Int,
    @SerialName("Mcc") val mcc: Int,
    @SerialName("Mnc") val mnc: Int,
    @SerialName("Rssi") val rssi: Int,
    @SerialName("TimingAdvance") val timingAdvance: Int,
)
