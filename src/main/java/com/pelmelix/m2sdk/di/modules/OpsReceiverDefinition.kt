/*
 * Gives Koin a new M2SDKOpsReceiver built with no arguments. ReceiversModuleInit registers it as a
 * single, so one instance is shared.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.setup.M2SDKOpsReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OpsReceiverDefinition : Function2<Scope, ParametersHolder, M2SDKOpsReceiver> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : M2SDKOpsReceiver {
        return M2SDKOpsReceiver()
    }
}
