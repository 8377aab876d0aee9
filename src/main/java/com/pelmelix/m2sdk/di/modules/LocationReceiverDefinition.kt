/*
 * Supplies a LocationSDKReceiver from its no-argument constructor. ReceiversModuleInit calls this
 * inside a single definition, so Koin keeps one instance.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.location.LocationSDKReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationReceiverDefinition : Function2<Scope, ParametersHolder, LocationSDKReceiver> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : LocationSDKReceiver {
        return LocationSDKReceiver()
    }
}
