/*
 * Koin definition lambda that ignores scope and parameters and builds a new
 * TransmissionSDKReceiver on every call.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_transmission.TransmissionSDKReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TransmissionReceiverFactory {
    val instance = { _: Scope, _: ParametersHolder ->
        TransmissionSDKReceiver()
    }
}
