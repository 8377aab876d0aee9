/*
 * Stand-in for the measurement SDK's missing speed-test configuration (outside code; only its construction is called).
 */
package com.pelmelix.m2sdk.speed_test.legacy

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.data_collection.location.LocationCollectorManager
import com.pelmelix.m2sdk.speed_test.SpeedTestNDTApiClient

internal class ThroughputConfigUtil(
    val ndtRepository: NDTRepository,
    val mnsiRepository: MNSIRepository,
    val ndtApiClient: SpeedTestNDTApiClient,
    val locationCollector: LocationCollectorManager,
    val context: Context,
)
