/* Stand-in for the partner framework's config entry (its build can't be had): a partner's id and extras. */
package io.bravovia.api.models

import com.google.gson.annotations.SerializedName

data class Partner(
    @SerializedName("id") val id: String,
    @SerializedName("extras") val extras: Map<String, Any?>? = null,
)
