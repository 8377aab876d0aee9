/*
 * Builds Retrofit clients for the SDK's backend endpoints. createRetrofit reads the current
 * configuration to pick a base URL for each ApiEndpoint, chooses a Wire or lenient Gson converter,
 * and attaches a new OkHttp client from createOkHttpClient, which logs each call at BASIC level
 * and gzips large request bodies. createService then turns a Retrofit instance into an
 * implementation of an API interface.
 */
package com.pelmelix.m2sdk.network

import com.google.gson.GsonBuilder
import com.pelmelix.m2sdk.configuration.ConfigurationProvider
import com.pelmelix.m2sdk.logger.M2SDKLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.wire.WireConverterFactory
import java.util.concurrent.TimeUnit

internal object NetworkFactory {

    private const val TAG = "NetworkFactory"

    /**
     * Builds the HTTP client with basic request logging and request compression
     */
    fun createOkHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            logMessage(message)
        })

        logging.level = HttpLoggingInterceptor.Level.BASIC

        // Interceptors run in the order they are added, so the logger sees each request before
        // GzipRequestInterceptor compresses it, and every call here builds a new client with
        // 60-second timeouts.
        val okHttpClient = OkHttpClient()
            .newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor(GzipRequestInterceptor())

        return okHttpClient.build()
    }

    fun createDefaultRetrofit(): Retrofit {
        return createRetrofit(ApiEndpoint.INGESTION, ConverterType.WIRE)
    }

    fun logMessage(message: String) {
        M2SDKLogger.getLogger().d(TAG, "getOkHttpClient submitNetworkLogs() $message")
    }

    /**
     * Creates retrofit instances with specified endpoint and converter type
     * @param urlType is one of [ApiEndpoint]
     * @param converterType is one of [ConverterType]
     */
    fun createRetrofit(
        urlType: ApiEndpoint,
        converterType: ConverterType
    ): Retrofit {
        // Creates the shared ConfigurationProvider on first use so that the non-null assertion on
        // the next line has an instance to return.
        if (ConfigurationProvider.instance == null) {
            ConfigurationProvider.instance = ConfigurationProvider()
        }
        val configProvider = ConfigurationProvider.instance!!
        val config = configProvider.getConfiguration(false)

        val baseUrl = when (urlType) {
            ApiEndpoint.INGESTION -> config.ingestionBaseUrl
            ApiEndpoint.REMOTE_CONFIG -> config.m2RemoteConfigBaseUrl
            ApiEndpoint.NDT -> config.ndtUrl
            ApiEndpoint.WIPE -> config.wipeUrl
        }
        val converterFactory = when (converterType) {
            ConverterType.WIRE -> WireConverterFactory.create()
            // Lenient Gson accepts JSON that strict parsing would reject, such as unquoted names.
            ConverterType.GSON -> GsonConverterFactory.create(GsonBuilder().setLenient().create())
        }

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createOkHttpClient())
            .addConverterFactory(converterFactory)
            .build()
    }

    /**
     * Creates an implementation of the given API interface
     */
    fun createService(retrofit: Retrofit, apiInterface: Class<*>): Any? {
        // The implementation comes back typed as Any?, so callers must cast it to apiInterface's
        // type.
        return retrofit.create(apiInterface)
    }
}
