/*
 * Supplies a DataTransmissionManager built with no injected dependencies. DataTransmissionModule
 * registers it with single, so Koin keeps the first instance.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_transmission.DataTransmissionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataTransmissionDefinition : (Scope, ParametersHolder) -> DataTransmissionManager {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DataTransmissionManager {
        return DataTransmissionManager()
    }
}
