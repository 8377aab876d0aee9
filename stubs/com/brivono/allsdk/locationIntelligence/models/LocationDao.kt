/* Stand-in for the location SDK's DAO (its build can't be had): the insert its stand-in calls. */
package com.brivono.allsdk.locationIntelligence.models

interface LocationDao {
    fun insert(location: LocationEntity)
}
