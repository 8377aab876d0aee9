/*
 * Supplies a LocationRepository on each invocation, taken from the component's Koin scope if it is
 * a scope component, else from KoinAccessor's Koin for that component.
 */
package com.pelmelix.m2sdk.testing.viewmodel

import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.configuration.KoinAccessor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class LocationRepositoryProvider(private val component: KoinComponent)
    : () -> LocationRepository {
    override fun invoke(): LocationRepository {
        return if (component is KoinScopeComponent) {
            (component as KoinScopeComponent).scope.get()
        } else {
            KoinAccessor.getKoin(component).get()
        }
    }
}
