/*
 * Holds configuration parsed with Gson: optional error-collector and ping settings, and a partner
 * list that Gson also reads from a "networks" key.
 */
package io.bravovia.config.models

import com.google.gson.annotations.SerializedName
import io.bravovia.api.models.Partner
import io.bravovia.error.models.ErrorCollectorConfig
import io.bravovia.ping.models.PingConfig

data class Config(
    @SerializedName("errorCollector")
    val errorCollector: ErrorCollectorConfig? = null,

    @SerializedName(value = "partners", alternate = ["networks"])
    val partners: List<Partner> = listOf(),

    @SerializedName("ping")
    val ping: PingConfig? = null
)
