/*
 * Gson-mapped pair of consentable statuses and vendors held inside a cached KeyState.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

data class Consents(
    @SerializedName("consentables") val consentables: List<ConsentableStatus>,
    @SerializedName("vendors") val vendors: List<Vendor>
)
