/*
 * Builds the ConsentApi client through ApiClient once, on first access, and shares it.
 */
package io.bravovia.consent.api

import io.bravovia.api.ApiClient

internal object ConsentApiHolder {
    val instance: ConsentApi
        get() = instanceLazy.value

    private val instanceLazy = lazy {
        ApiClient.create(ConsentApi::class)
    }
}
