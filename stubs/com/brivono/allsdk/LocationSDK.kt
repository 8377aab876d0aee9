/*
 * Stand-in for the location SDK's entry class (its build can't be had; its own given files -- ActivityTracker,
 * PreferencesManager, LocationPreferences -- are used as they are): location updates from the platform's
 * LocationManager while the location permission is granted, each fix stored through LocationPreferences.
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
import com.brivono.allsdk.locationIntelligence.utils.LocationPreferences

class LocationSDK(context: Context) {
    private val context: Context = context.applicationContext
    private val locationManager = this.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private var updating = false

    private val listener = LocationListener { location: Location ->
        LocationPreferences.saveStoredLocation(this.context, location)
        LocationPreferences.setLocationLastTimeStamp(this.context, System.currentTimeMillis())
    }

    /** The SDK's start state, shared by every instance. */
    class SdkState {
        var initialized = false
            private set

        fun initialize() {
            initialized = true
        }
    }

    companion object {
        val preferencesManager = SdkState()
        private var tracker: ActivityTracker? = null
    }

    private fun granted(): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Starts updates now and again each time an activity of the app starts. */
    fun startAutoLocationUpdates() {
        if (tracker == null) {
            tracker = ActivityTracker(this)
            (context as? Application)?.registerActivityLifecycleCallbacks(tracker)
        }
        startLocationUpdates()
    }

    internal fun handleActivityStarted() {
        startLocationUpdates()
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val manager = locationManager ?: return
        if (updating || !granted()) return
        PreferencesManager(context).setLocationOn(true)
        for (provider in manager.getProviders(true)) {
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
