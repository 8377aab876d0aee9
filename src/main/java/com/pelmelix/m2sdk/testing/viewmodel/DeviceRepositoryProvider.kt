/*
 * Supplies a DeviceRepository on each call, resolving it from the component's own Koin scope when
 * it has one, otherwise from the Koin instance KoinAccessor returns for it.
 */
package com.pelmelix.m2sdk.testing.viewmodel

import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.configuration.KoinAccessor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class DeviceRepositoryProvider(private val component: KoinComponent) : () -> DeviceRepository {
    override fun invoke(): DeviceRepository {
        // A scope component resolves from its scope, so scoped definitions are found there; other
        // components fall back to KoinAccessor.
        return if (component is KoinScopeComponent) {
            (component as KoinScopeComponent).scope.get()
        } else {
            KoinAccessor.getKoin(component).get()
        }
    }
}
