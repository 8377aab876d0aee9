/*
 * Stand-ins for the measurement SDK's missing location collection (outside code; called members only): while
 * collecting, location updates from the platform's LocationManager come to the SDK's location receiver as
 * broadcasts; each fix is the current location of the signal records and is stored in location_tbl.
 */
package com.pelmelix.m2sdk.data_collection.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.data_collection.network.CellStateHolder
import com.pelmelix.m2sdk.external.M2SDK
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.permissions.PermissionChecks
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

fun Location.toM2Location() = M2Location(latitude, longitude, if (hasAccuracy()) accuracy else null, provider, time)

class LocationCollectorManager : KoinComponent {
    val logger = M2SDKLogger.getLogger("LOCATION")
    var isCollecting = false
    @Volatile
    var lastLocation: M2Location? = null
    private val context: Context by inject()
    private val locationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val updates by lazy {
        PendingIntent.getBroadcast(context, 0, Intent(M2SDK.ACTION_LOCATION).setPackage(context.packageName), PendingIntent.FLAG_MUTABLE)
    }

    @SuppressLint("MissingPermission")
    fun startCollectors() {
        if (!PermissionChecks.isLocationGranted(context)) return
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (locationManager.isProviderEnabled(provider)) locationManager.requestLocationUpdates(provider, 5000L, 0f, updates)
        }
    }

    fun stopCollectors() = locationManager.removeUpdates(updates)

    /** The last fix received, else the platform's last known one. */
    @SuppressLint("MissingPermission")
    fun currentLocation(): M2Location? = lastLocation ?: if (!PermissionChecks.isLocationGranted(context)) null else
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }?.toM2Location()

    internal fun onLocation(location: Location) {
        lastLocation = location.toM2Location().also { get<LocationRepository>().save(it) }
    }
}

class LocationCollectionOrchestrator : KoinComponent {
    val locationCollectorManager: LocationCollectorManager by inject()

    fun start(context: Context) {
        locationCollectorManager.isCollecting = true
        locationCollectorManager.startCollectors()
    }
}

internal class LocationCollectorService(val cellStateHolder: CellStateHolder)

class LocationSDKReceiver : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val location = intent.getParcelableExtra<Location>(LocationManager.KEY_LOCATION_CHANGED) ?: return
        get<LocationCollectorManager>().onLocation(location)
    }
}
