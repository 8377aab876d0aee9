/*
 * Gson-mapped wrapper around the vendors list inside a HelloReply.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

data class VendorList(
    @SerializedName("vendors") val vendors: List<Vendor>
)
