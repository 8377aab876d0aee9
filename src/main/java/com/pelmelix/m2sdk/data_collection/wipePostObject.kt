/*
 * Immutable holder for device, company and package identifiers plus an API key.
 */
package com.pelmelix.m2sdk.data_collection

data class wipePostObject (
    val deviceId: Int,
    val m2Uuid: String,
    val companyId: Int,
    val apiKey: String,
    val packageName: String,
)
