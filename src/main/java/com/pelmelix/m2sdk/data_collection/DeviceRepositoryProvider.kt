/*
 * Supplies a DeviceRepository on demand as a function value. It resolves it from the component's
 * own Koin scope when the component has one, and otherwise from the Koin instance that
 * KoinAccessor returns.
 */
package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.configuration.KoinAccessor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class DeviceRepositoryProvider(private val component: KoinComponent): () -> DeviceRepository {
    override operator fun invoke(): DeviceRepository = if (component is KoinScopeComponent) {
        component.scope.get()
    } else {
        KoinAccessor.getKoin(component).get()
    }
}
