/*
 * Supplies a SetupManager with no dependencies; DataTransmissionModule registers it with single,
 * so one instance is shared.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.setup.SetupManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SetupDefinition : (Scope, ParametersHolder) -> SetupManager {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SetupManager {
        return SetupManager()
    }
}
