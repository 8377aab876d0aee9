/*
 * Supplies a WifiSDKReceiver from its no-argument constructor. ReceiversModuleInit registers it as
 * a single, so Koin reuses the first instance.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.wifi.WifiSDKReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WifiReceiverDefinition : Function2<Scope, ParametersHolder, WifiSDKReceiver> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : WifiSDKReceiver {
        return WifiSDKReceiver()
    }
}
