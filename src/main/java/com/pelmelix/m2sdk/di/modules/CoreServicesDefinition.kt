/*
 * Builds SdkCoreServices by resolving seven repositories from the Koin scope and passing them in
 * constructor order. CoreModule registers this with single, so the first instance built is the one
 * reused.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository
import com.pelmelix.m2sdk.business.repositories.WifiRepository
import com.pelmelix.m2sdk.core.SdkCoreServices
import com.pelmelix.m2sdk.features.badsignals.BadSignalsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoreServicesDefinition : (Scope, ParametersHolder) -> SdkCoreServices {
    /**
     * Each scope.get throws if no definition for that repository type is reachable from this
     * scope. All seven must therefore be registered before SdkCoreServices is first requested, and
     * the argument order must match the constructor's parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SdkCoreServices(
        scope.get<LocationRepository>(),
        scope.get<MNSIRepository>(),
        scope.get<NoSignalMNSIRepository>(),
        scope.get<WifiRepository>(),
        scope.get<NDTRepository>(),
        scope.get<BadSignalsRepository>(),
        scope.get<DeviceRepository>()
    )
}
