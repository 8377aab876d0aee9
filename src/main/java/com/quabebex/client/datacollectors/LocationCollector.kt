/*
 * Fetches a single device location from the fused location provider and delivers it through
 * caller-supplied callbacks. There are two ways to get it: a fresh high-accuracy fix, or the
 * cached last known fix. Each public method first checks ACCESS_FINE_LOCATION, and if that is
 * denied it reports a SecurityException without calling the provider. Otherwise it attaches
 * listeners to the provider task, and the private helpers forward the outcome. A null location
 * becomes a failure, and a provider error is wrapped in a new Exception that keeps the original as
 * its cause. Results arrive on the task's listener thread, after the public method has returned.
 */
package com.quabebex.client.datacollectors

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

/**
 * Manages fetching the device's location.
 */
class LocationCollector(private val context: Context) {

    /**
     * Created once from the context and shared by both fetch methods.
     */
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)


    /**
     * Hands the possibly null location on unchanged, because the lambda built in
     * getCurrentLocation does the null check.
     */
    private fun onCurrentLocationSuccess(
        callback: (Location?) -> Unit,
        location: Location?,
    ) {
        callback(location)
    }

    private fun onLastLocationSuccess(
        callback: (Location?) -> Unit,
        location: Location?,
    ) {
        callback(location)
    }

    /**
     * Logs the provider error, then prefixes its message, so "timeout" reaches the caller as
     * "Failed to fetch current location: timeout" with the original as cause.
     */
    private fun onCurrentLocationFailure(
        callback: (Exception) -> Unit,
        exception: Exception,
    ) {
        Log.e("TgSdkMeasurementManager", "getCurrentLocation: Failed to fetch location.", exception)
        callback(Exception("Failed to fetch current location: ${exception.message}", exception))
    }

    /**
     * Same wrapping as the current-location failure, with a last-known-location prefix.
     */
    private fun onLastLocationFailure(
        callback: (Exception) -> Unit,
        exception: Exception,
    ) {
        Log.e("TgSdkMeasurementManager", "getLastKnownLocation: Failed to fetch last known location.", exception)
        callback(Exception("Failed to fetch last known location: ${exception.message}", exception))
    }

    /**
     * Attempts to fetch the device's current location.
     *
     * @param successCallback A function to invoke with the retrieved Location object on success.
     * @param failureCallback A function to invoke with any exception that occurs on failure.
     */
    fun getCurrentLocation(successCallback: (Location) -> Unit, failureCallback: (Exception) -> Unit) {
        // A fresh source is made for each call, and its token is handed to the provider request.
        val cts = CancellationTokenSource()

        // When permission is missing, the failure callback runs synchronously and the return
        // prevents any provider call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            val securityException = SecurityException("Permission ACCESS_FINE_LOCATION is not granted")
            Log.e("TgSdkMeasurementManager", "getCurrentLocation: Permission not granted.", securityException)
            failureCallback(securityException)
            return
        }

        // The task can succeed with a null location, so success alone does not mean a fix was
        // obtained.
        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cts.token)
            .addOnSuccessListener { location ->
                onCurrentLocationSuccess({
                    // successCallback takes a non-null Location, so a null result is routed to
                    // failureCallback instead.
                    if (it != null) {
                        successCallback(it)
                    } else {
                        val exception = Exception("Received null location - device may have location services disabled.")
                        Log.e(
                            "TgSdkMeasurementManager",
                            "getCurrentLocation: Location is null - check system location services are enabled.",
                            exception
                        )
                        failureCallback(exception)
                    }
                }, location)
            }
            .addOnFailureListener { exception ->
                onCurrentLocationFailure(failureCallback, exception)
            }
    }

    /**
     * Attempts to fetch the device's last known location.
     *
     * @param successCallback A function to invoke with the retrieved Location object on success.
     * @param failureCallback A function to invoke with any exception that occurs on failure, or if the location is null.
     */
    fun getLastKnownLocation(successCallback: (Location) -> Unit, failureCallback: (Exception) -> Unit) {
        // This check acts as a safeguard.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // `also` creates, logs and delivers the exception in one expression, and the return
            // below skips the provider.
            SecurityException("Permission ACCESS_FINE_LOCATION is not granted").also {
                Log.e("TgSdkMeasurementManager", "getLastKnownLocation: Permission not granted.", it)
                failureCallback(it)
            }
            return
        }

        // lastLocation returns the cached fix without requesting a new one, so the result may be
        // old, or null even with permission granted.
        @Suppress("MissingPermission") // Permission is checked above.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                onLastLocationSuccess({
                    //it can be null if location services are disabled
                    if (it != null) {
                        successCallback(it)
                    } else {
                        // A null here also covers a device that has never recorded a location, so
                        // the message names both causes.
                        val exception = Exception(
                            "No last known location available. Device may have location services disabled or has never recorded location."
                        )
                        Log.e(
                            "TgSdkMeasurementManager",
                            "getLastKnownLocation: No last known location - device may have location services disabled or has never recorded location.",
                            exception
                        )
                        failureCallback(exception)
                    }
                }, location)
            }
            .addOnFailureListener { exception ->
                onLastLocationFailure(failureCallback, exception)
            }
    }
}
