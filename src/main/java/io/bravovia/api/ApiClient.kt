/*
 * Creates API interfaces from one shared Retrofit instance over an OkHttp client, both built
 * lazily on the first create call.
 */
package io.bravovia.api

import io.bravovia.internal.extensions.GsonProvider
import kotlin.reflect.KClass
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ApiClient {

    /**
     * Interceptors run in the order added, so logging sees requests after ApiInterceptor has
     * handled them.
     */
    private val httpClient = lazy {
        OkHttpClient.Builder()
            .addInterceptor(ApiInterceptor)
            .addInterceptor(ApiLogging.getLoggingInterceptor())
            .build()
    }

    private val retrofit = lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .baseUrl("https://api.service.example")
            .client(httpClient.value)
            .build()
    }

    fun <T : Any> create(clazz: KClass<T>): T = retrofit.value.create(clazz.java)
}
