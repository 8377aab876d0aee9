/* Stand-in for the location SDK's stored fix (its build can't be had): one row of `location_table`. */
package com.brivono.allsdk.locationIntelligence.models

data class LocationEntity(
    val id: Int = 0,
    val latitude: Double,
    val longitude: Double,
    val timestamp: String?,
)
