/*
 * Resolves an M2SDKOpsReceiver through Koin on each call. It uses the component's own scope when
 * it is a KoinScopeComponent, and otherwise the root scope from KoinAccessor.
 */
package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.configuration.KoinAccessor
import com.pelmelix.m2sdk.core.setup.M2SDKOpsReceiver
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class M2SDKOpsReceiverProvider(private val component: KoinComponent) : () -> M2SDKOpsReceiver {
    override fun invoke(): M2SDKOpsReceiver {
        return when (component) {
            is KoinScopeComponent -> component.scope.get()
            else -> KoinAccessor.rootScope(component).get()
        }
    }
}
