/* Stand-in for the partner framework's remote config holder (its build can't be had): the config comes from the framework's API. */
package io.bravovia.config

import androidx.lifecycle.MutableLiveData
import io.bravovia.BravoviaLog
import io.bravovia.api.ApiClient
import io.bravovia.config.models.Config
import retrofit2.http.GET

object ConfigHolder {
    val config = MutableLiveData<Config?>()

    internal interface ConfigApi {
        @GET("config")
        suspend fun get(): Config
    }

    suspend fun load(): Config? =
        runCatching { ApiClient.create(ConfigApi::class).get() }
            .onFailure { BravoviaLog.v("Could not load the config", it) }
            .getOrNull().also { config.value = it }
}
