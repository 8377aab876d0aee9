/*
 * Stand-in for the measurement client's entry class (its build can't be had): one measurement from the client's own
 * collectors -- the location (current or last known, as the trigger says), the cells, the network registration and
 * the network override -- serialised to JSON as SensorData and handed to onSuccess. Without a location the
 * measurement is still made, its location fields left empty.
 */
package com.quabebex.client

import android.content.Context
import android.location.Location
import android.os.Build
import android.util.Log
import com.quabebex.client.datacollectors.LocationCollector
import com.quabebex.client.datacollectors.collectCellInfo
import com.quabebex.client.datacollectors.collectNetworkRegistrationInfo
import com.quabebex.client.datacollectors.determineNetworkOverride
import com.quabebex.client.models.SensorData
import kotlinx.serialization.json.Json
import java.time.Instant
import java.util.UUID

class TgSdkMeasurementManager(context: Context) {
    private val context: Context = context.applicationContext

    fun executeMeasurement(trigger: Int, onSuccess: (String) -> Unit, onError: (Exception) -> Unit) {
        val measure = { location: Location? ->
            try {
                onSuccess(Json.encodeToString(SensorData.serializer(), measurement(location)))
            } catch (e: Exception) {
                onError(e)
            }
        }
        val noLocation = { e: Exception ->
            Log.w(TAG, "Measuring without a location: ${e.message}")
            measure(null)
        }
        val collector = LocationCollector(context)
        if (TgSdkLocationTrigger.entries[trigger] == TgSdkLocationTrigger.LAST_KNOWN_LOCATION) {
            collector.getLastKnownLocation(measure, noLocation)
        } else {
            collector.getCurrentLocation(measure, noLocation)
        }
    }

    private fun measurement(location: Location?): SensorData {
        val cells = collectCellInfo(context)
        val registration = collectNetworkRegistrationInfo(context)
        return SensorData(
            PartnerId = null,
            AndroidVersion = Build.VERSION.RELEASE,
            AndroidApiVersion = Build.VERSION.SDK_INT,
            SdkVersion = SDK_VERSION,
            InstallationId = installationId(),
            SensorTime = Instant.now().toString(),
            Latitude = location?.latitude,
            Longitude = location?.longitude,
            HorizontalAccuracy = location?.takeIf { it.hasAccuracy() }?.accuracy,
            Altitude = location?.takeIf { it.hasAltitude() }?.altitude,
            VerticalAccuracy = location?.takeIf { it.hasVerticalAccuracy() }?.verticalAccuracyMeters,
            NetworkOverride = determineNetworkOverride(cells, registration),
            CellInfos = cells,
            NetworkRegistrationInfo = registration,
        )
    }

    /** A random id made on the first measurement and kept for this installation. */
    private fun installationId(): String {
        val prefs = context.getSharedPreferences("quabebex_client", Context.MODE_PRIVATE)
        return prefs.getString("installation_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("installation_id", it).apply() }
    }

    private companion object {
        const val TAG = "TgSdkMeasurementManager"
        const val SDK_VERSION = "3.0.1.1756.1"
    }
}
