/*
 * Registers five receiver types as Koin singletons on a module supplied by the caller. Each single
 * lambda forwards its scope and parameters to a definition or factory object. Koin builds each
 * receiver when it is first requested and reuses it after that.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.setup.M2SDKOpsReceiver
import com.pelmelix.m2sdk.core.setup.ZombieInitializationSDKReceiver
import com.pelmelix.m2sdk.data_collection.location.LocationSDKReceiver
import com.pelmelix.m2sdk.data_collection.wifi.WifiSDKReceiver
import com.pelmelix.m2sdk.data_transmission.TransmissionSDKReceiver
import org.koin.core.module.Module

internal object ReceiversModuleInit : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.single<ZombieInitializationSDKReceiver> {
            ZombieInitializationReceiverFactory.instance(this, it)
        }

        module.single<TransmissionSDKReceiver> {
            TransmissionReceiverFactory.instance(this, it)
        }

        module.single<LocationSDKReceiver> {
            LocationReceiverDefinition.invoke(this, it)
        }

        module.single<WifiSDKReceiver> {
            WifiReceiverDefinition.invoke(this, it)
        }

        module.single<M2SDKOpsReceiver> {
            // Uses operator invoke syntax, which is the same call as the explicit .invoke used for
            // the location and Wifi receivers above.
            OpsReceiverDefinition(this, it)
        }
    }
}
