/*
 * Body of a wipe response; a null operation means the wipe is not confirmed.
 */
package com.pelmelix.m2sdk.data_collection

data class ServerWipeResponse(
    val apiVersion: String,
    val operation: Operation?
)
