/*
 * Public Koin definition lambda that creates a new ZombieInitializationSDKReceiver per call and
 * uses no scope or parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.setup.ZombieInitializationSDKReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ZombieInitializationReceiverFactory {
    val instance = { _: Scope, _: ParametersHolder ->
        ZombieInitializationSDKReceiver()
    }
}
