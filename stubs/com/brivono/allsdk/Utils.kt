/* Stand-in for the location SDK's utilities (its build can't be had): the location permission check. */
package com.brivono.allsdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

object Utils {
    @JvmStatic
    fun isLocationPermissionGranted(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
