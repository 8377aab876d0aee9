/*
 * Creates a TestingHelperProvider with no arguments. DataTransmissionModule registers this with
 * factory, so each request gets a new instance.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.business.TestingHelperProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TestingHelperFactoryDefinition : (Scope, ParametersHolder) -> TestingHelperProvider {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TestingHelperProvider {
        return TestingHelperProvider()
    }
}
