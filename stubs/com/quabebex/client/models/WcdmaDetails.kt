/* Stand-in for the measurement client's WCDMA cell model (its build can't be had): keys PascalCase, as NrDetails's. */
package com.quabebex.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WcdmaDetails(
    @SerialName("AsuLevel") val asuLevel: Int,
    @SerialName("Cid") val cid: Int,
    @SerialName("EcNo") val ecNo: Int?,
    @SerialName("Lac") val lac: Int,
    @SerialName("Level") val level: Int,
    @SerialName("Mcc") val mcc: Int,
    @SerialName("Mnc") val mnc: Int,
    @SerialName("Psc") val psc: Int,
    @SerialName("Dbm") val dbm: Int,
    @SerialName("Uarfcn") val uarfcn: Int,
)
