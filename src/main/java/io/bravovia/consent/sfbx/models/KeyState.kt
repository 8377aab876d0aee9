/*
 * Gson-mapped root of the cached state, holding Consents; KEY_STATE_KEY names its preference
 * entry.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

internal const val KEY_STATE_KEY = "key_state"

data class KeyState(
    @SerializedName("consents") val consents: Consents
)
