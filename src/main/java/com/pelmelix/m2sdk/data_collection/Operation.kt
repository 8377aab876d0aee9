/*
 * Operation record from a wipe response, checked by target and companyId to confirm a wipe.
 */
package com.pelmelix.m2sdk.data_collection

data class Operation(
    val id: String,
    val target: String,
    val type: String,
    val companyId: Int,
    val createTime: String?,
    val startTime: String?,
    val completionTime: String?,
    val status: String?,
    val done: Boolean?
)
