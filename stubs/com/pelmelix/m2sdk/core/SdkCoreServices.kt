/*
 * Stand-in for the measurement SDK's missing core-services holder (outside code): the SDK's repositories in one
 * object, as CoreServicesDefinition builds it.
 */
package com.pelmelix.m2sdk.core

import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository
import com.pelmelix.m2sdk.business.repositories.WifiRepository
import com.pelmelix.m2sdk.features.badsignals.BadSignalsRepository

class SdkCoreServices(
    val locationRepository: LocationRepository,
    val mnsiRepository: MNSIRepository,
    val noSignalMNSIRepository: NoSignalMNSIRepository,
    val wifiRepository: WifiRepository,
    val ndtRepository: NDTRepository,
    val badSignalsRepository: BadSignalsRepository,
    val deviceRepository: DeviceRepository,
)
