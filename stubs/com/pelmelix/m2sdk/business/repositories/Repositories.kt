/*
 * Stand-ins for the measurement SDK's missing repositories (outside code; called members only): the signal and
 * location records kept in the SDK database and sent to the ingestion server, and the device's server registration
 * (its id in the "ServerIds" preferences, its uuid in the device-info preferences, as PreferenceCleaner clears them).
 */
package com.pelmelix.m2sdk.business.repositories

import android.content.Context
import android.os.Build
import com.pelmelix.m2sdk.business.models.DeviceInfo
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.coroutines.collectionScope
import com.pelmelix.m2sdk.coroutines.transmissionScope
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.ApiKeyIngestionClient
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.DeviceIngestionClient
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.DeviceRegistration
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.IngestionApiClient
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.LocationIngestionClient
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.RecordBatch
import com.pelmelix.m2sdk.database.daos.CrashDao
import com.pelmelix.m2sdk.database.daos.LocationDao
import com.pelmelix.m2sdk.database.daos.MNSIDao
import com.pelmelix.m2sdk.database.daos.NDTDao
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao
import com.pelmelix.m2sdk.database.daos.WifiDao
import com.pelmelix.m2sdk.features.badsignals.BadSignalsRepository
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.utils.processInChunks
import java.util.UUID
import kotlinx.coroutines.launch

open class BaseRepository {
    var testing = false
        private set

    fun setTesting(testing: Boolean) {
        this.testing = testing
    }
}

/** The device's server id and uuid; null id while it isn't registered. */
internal fun deviceInfo(context: Context): DeviceInfo {
    val ids = context.getSharedPreferences("ServerIds", Context.MODE_PRIVATE)
    val info = context.getSharedPreferences("com.pelmelix.m2appinsight.sdk.vo.deviceinfo", Context.MODE_PRIVATE)
    return DeviceInfo(ids.getInt("device_id", 0), info.getString("deviceGuid", null))
}

/** Sends [rows] in batches of at most 900 through [send]; those the server took are removed. Returns how many. */
private suspend fun <T> transmitRows(
    context: Context, rows: List<T>, id: (T) -> Long?, send: suspend (RecordBatch<T>) -> Boolean, delete: suspend (List<Long>) -> Int,
): Int {
    val device = deviceInfo(context)
    val uuid = device.m2uuid ?: return 0
    var sent = 0
    rows.processInChunks { chunk ->
        if (send(RecordBatch(device.deviceId, uuid, chunk))) sent += delete(chunk.mapNotNull(id))
    }
    return sent
}

class DeviceRepository internal constructor(internal val client: DeviceIngestionClient, val context: Context) : BaseRepository() {
    fun syncDeviceAsync() = transmissionScope.launch {
        val info = context.getSharedPreferences("com.pelmelix.m2appinsight.sdk.vo.deviceinfo", Context.MODE_PRIVATE)
        val uuid = info.getString("deviceGuid", null) ?: UUID.randomUUID().toString().also {
            info.edit().putString("deviceGuid", it).apply()
        }
        try {
            client.register(DeviceRegistration(uuid, context.packageName, Build.MODEL, Build.VERSION.SDK_INT))?.let {
                context.getSharedPreferences("ServerIds", Context.MODE_PRIVATE).edit().putInt("device_id", it).apply()
            }
        } catch (e: Exception) {
            M2SDKLogger.getLogger().i("DeviceRepository", "device sync failed: $e")
        }
    }
}

class LocationRepository internal constructor(val dao: LocationDao, internal val client: LocationIngestionClient, val context: Context) : BaseRepository() {
    /** Stored off the main thread, as Room requires. */
    fun save(location: M2Location) = collectionScope.launch { dao.insert(location) }

    suspend fun transmit(): Int = transmitRows(context, dao.getAll(), { it.id }, client::sendLocations, dao::deleteByIds)
}

class ApiKeyRepository internal constructor(internal val client: ApiKeyIngestionClient) : BaseRepository()

class NDTRepository(val dao: NDTDao) : BaseRepository()

class NoSignalMNSIRepository(val dao: NoSignalMNSIDao) : BaseRepository()

class WifiRepository(val dao: WifiDao) : BaseRepository()

class CrashRepository(val crashDao: CrashDao) : BaseRepository()

class MNSIRepository internal constructor(
    val ndtRepository: NDTRepository,
    val noSignalMNSIRepository: NoSignalMNSIRepository,
    val wifiRepository: WifiRepository,
    val mnsiDao: MNSIDao,
    internal val ingestionApiClient: IngestionApiClient,
    val context: Context,
    val badSignalsRepository: BadSignalsRepository,
) : BaseRepository() {
    fun save(mnsi: MNSI): Long = mnsiDao.insert(mnsi)

    /** Sends the stored records in batches of at most 900; those the server took are removed. Returns how many. */
    suspend fun transmit(): Int = transmitRows(context, mnsiDao.getAll(), { it.id }, ingestionApiClient::sendMnsi, mnsiDao::deleteByIds)
}
