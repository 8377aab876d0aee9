/*
 * Supplies an MNSIRepository on each call, resolved from the component's Koin scope when it is a
 * scope component, otherwise from the Koin that KoinAccessor returns.
 */
package com.pelmelix.m2sdk.testing.viewmodel

import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.configuration.KoinAccessor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class MnsiRepositoryProvider(private val component: KoinComponent) : () -> MNSIRepository {
    override fun invoke(): MNSIRepository {
        return if (component is KoinScopeComponent) {
            (component as KoinScopeComponent).scope.get()
        } else {
            KoinAccessor.getKoin(component).get()
        }
    }
}
