/*
 * Supplies a RemoteConfigManager built with no constructor arguments. CoreModule registers it with
 * single, so the first instance built is reused.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.configuration.remote_config.RemoteConfigManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteConfigDefinition : (Scope, ParametersHolder) -> RemoteConfigManager {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RemoteConfigManager {
        return RemoteConfigManager()
    }
}
