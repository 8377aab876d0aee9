/*
 * Resolves a DeviceRepository through Koin on each call. It uses the component's own scope when it
 * is a KoinScopeComponent, and otherwise the root scope from KoinAccessor.
 */
package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.configuration.KoinAccessor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class DeviceRepositoryProvider2(private val component: KoinComponent) : () -> DeviceRepository {
    override fun invoke(): DeviceRepository {
        return when (component) {
            is KoinScopeComponent -> component.scope.get()
            else -> KoinAccessor.rootScope(component).get()
        }
    }
}
