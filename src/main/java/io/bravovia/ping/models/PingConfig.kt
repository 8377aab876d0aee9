/*
 * Holds ping settings read by Gson; keys absent from the JSON leave their field null.
 */
package io.bravovia.ping.models

import com.google.gson.annotations.SerializedName

data class PingConfig(
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("interval") val interval: Long? = null,
    @SerializedName("requireLocation") val requireLocation: Boolean? = null
)
