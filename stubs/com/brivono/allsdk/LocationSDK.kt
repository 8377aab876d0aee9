/*
 * Stand-in for the location SDK's entry class (its build can't be had; its own given files -- ActivityTracker,
 * PreferencesManager, LocationPreferences, LocationDatabase_Impl -- are used as they are): one SDK per process
 * takes updates from the platform's LocationManager while the location permission is granted and the user's
 * `location_on` choice is on; each fix is kept through LocationPreferences and stored in `location_table`.
 */
package com.brivono.allsdk

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.brivono.allsdk.locationIntelligence.models.LocationDatabase
import com.brivono.allsdk.locationIntelligence.models.LocationEntity
import com.brivono.allsdk.locationIntelligence.utils.LocationPreferences
import com.brivono.allsdk.sdkInitialization.SdkLogFunction
import io.bravovia.Bravovia
import java.time.Instant

class LocationSDK(context: Context) {
    init {
        // One SDK per application: its state goes with the application it was built for.
        if (application !== context.applicationContext) {
            application = context.applicationContext
            tracker = null
            updating = false
        }
    }

    private val context: Context get() = appContext
    private val locationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    /** The SDK's start as the app's Location permission screen calls it: location on, then automatic updates. */
    class SdkStart {
        fun initialize() {
            PreferencesManager(appContext).setLocationOn(true)
            LocationSDK(appContext).startAutoLocationUpdates()
        }
    }

    companion object {
        private var application: Context? = null
        private val appContext: Context get() = application!!
        val preferencesManager = SdkStart()
        private var tracker: ActivityTracker? = null
        private var updating = false

        private val listener = LocationListener { location: Location ->
            LocationPreferences.saveStoredLocation(appContext, location)
            LocationPreferences.setLocationLastTimeStamp(appContext, System.currentTimeMillis())
            LocationDatabase.getInstance(appContext).locationDao()?.insert(
                LocationEntity(latitude = location.latitude, longitude = location.longitude,
                    timestamp = Instant.ofEpochMilli(location.time).toString())
            )
        }
    }

    private fun granted(): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun locationOn(): Boolean =
        PreferencesManager(context).mPreferences.getBoolean(Constant.LOCATION_ON, false)

    /** Starts updates now and again each time an activity of the app starts; the partner framework starts with it. */
    fun startAutoLocationUpdates() {
        Bravovia.initialize(context, SdkLogFunction(0))
        if (tracker == null) {
            tracker = ActivityTracker(this)
            (context as? Application)?.registerActivityLifecycleCallbacks(tracker)
        }
        startLocationUpdates()
    }

    internal fun handleActivityStarted() {
        startLocationUpdates()
    }

    /** Updates run only while the user's location choice is on; the callers store that choice first. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val manager = locationManager ?: return
        if (updating || !granted() || !locationOn()) return
        // The passive provider repeats the other providers' fixes: each fix is taken once, from its own provider.
        for (provider in manager.getProviders(true) - LocationManager.PASSIVE_PROVIDER) {
            manager.getLastKnownLocation(provider)?.let { listener.onLocationChanged(it) }
            manager.requestLocationUpdates(provider, 60_000L, 0f, listener, Looper.getMainLooper())
        }
        updating = true
    }

    fun stopLocationUpdates() {
        PreferencesManager(context).setLocationOn(false)
        locationManager?.removeUpdates(listener)
        updating = false
    }
}
