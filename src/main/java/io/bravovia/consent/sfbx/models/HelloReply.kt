/*
 * Gson-mapped reply whose vendorlist field carries a VendorList of vendors.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

data class HelloReply(
    @SerializedName("vendorlist") val vendorList: VendorList
)
