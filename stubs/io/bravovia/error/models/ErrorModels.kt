/* Stand-in for the partner framework's error models (its build can't be had): the collector switch and one report. */
package io.bravovia.error.models

import com.google.gson.annotations.SerializedName

data class ErrorCollectorConfig(@SerializedName("enabled") val enabled: Boolean? = null)

data class ErrorRecord(
    @SerializedName("partner") val partner: String,
    @SerializedName("partnerVersion") val partnerVersion: String,
    @SerializedName("error") val error: String,
    @SerializedName("stackTrace") val stackTrace: String,
    @SerializedName("networkType") val networkType: String?,
    @SerializedName("vpn") val vpn: Boolean?,
    @SerializedName("sdkInt") val sdkInt: Int,
    @SerializedName("time") val time: Long,
)
