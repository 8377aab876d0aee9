/*
 * Stand-ins for the measurement SDK's missing ingestion clients (outside code; called members only): retrofit
 * services on the SDK's NetworkFactory (base URLs from the SDK configuration). Records go as a JSON batch, gzip-encoded
 * by the SDK's GzipRequestInterceptor when large; a device registers once and gets its server id.
 */
package com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients

import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.network.ApiEndpoint
import com.pelmelix.m2sdk.network.ConverterType
import com.pelmelix.m2sdk.network.NetworkFactory
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class DeviceRegistration(val m2Uuid: String, val packageName: String, val model: String, val sdkInt: Int)

class DeviceRegistrationResponse(val deviceId: Int?)

class RecordBatch<T>(val deviceId: Int, val m2Uuid: String, val records: List<T>)

interface IngestionApi {
    @POST("v1/mnsi")
    suspend fun postMnsi(@Body batch: RecordBatch<MNSI>): Response<Unit>

    @POST("v1/location")
    suspend fun postLocations(@Body batch: RecordBatch<M2Location>): Response<Unit>

    @POST("v1/device")
    suspend fun postDevice(@Body device: DeviceRegistration): Response<DeviceRegistrationResponse>

    @POST("v1/apikey")
    suspend fun postApiKey(@Body apiKey: String): Response<Unit>
}

private fun ingestionApi() =
    NetworkFactory.createService(NetworkFactory.createRetrofit(ApiEndpoint.INGESTION, ConverterType.GSON), IngestionApi::class.java) as IngestionApi

internal class IngestionApiClient(val networkFactory: NetworkFactory) {
    /** True when the server took the batch. */
    suspend fun sendMnsi(batch: RecordBatch<MNSI>): Boolean = ingestionApi().postMnsi(batch).isSuccessful
}

internal class IngestionApiClientOne(val networkFactory: NetworkFactory) {
    suspend fun sendLocations(batch: RecordBatch<M2Location>): Boolean = ingestionApi().postLocations(batch).isSuccessful
}

/** The location repository's client is the second ingestion client. */
internal typealias LocationIngestionClient = IngestionApiClientOne

internal class DeviceIngestionClient(val networkFactory: NetworkFactory) {
    suspend fun register(device: DeviceRegistration): Int? = ingestionApi().postDevice(device).body()?.deviceId
}

internal class ApiKeyIngestionClient(val networkFactory: NetworkFactory)
