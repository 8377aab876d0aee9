/*
 * General SDK settings; resync is the only field without a default, yet every field stays
 * nullable.
 */
package com.pelmelix.m2sdk.configuration.remote_config

data class M2GeneralConfig(
    val resync: Int?,
    val monitor_stats_enabled: Boolean? = true,
    val delete_data_after: Int? = 36500,
    val broadcast_receivers_enabled: Boolean? = true,
    val flex_enabled: Boolean? = true,
    val next_nav_enabled: Boolean? = false,
    val min_sdk: Int? = 21
)
