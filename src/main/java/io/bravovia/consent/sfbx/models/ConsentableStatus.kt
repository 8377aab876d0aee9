/*
 * Gson-mapped consent entry for one consentable, with IAB and extra identifiers and a nullable
 * status code.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

data class ConsentableStatus(
    @SerializedName("extra_id") override val extraId: String?,
    @SerializedName("iab_id") val iabId: String?,
    @SerializedName("id") val id: Int,
    @SerializedName("status") val status: Int?
) : Entity
