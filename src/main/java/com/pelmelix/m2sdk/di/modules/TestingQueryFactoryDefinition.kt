/*
 * Creates a TestingQueryProvider with no arguments. DataTransmissionModule registers it with
 * factory, so each request builds a fresh provider.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.business.TestingQueryProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TestingQueryFactoryDefinition : (Scope, ParametersHolder) -> TestingQueryProvider {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TestingQueryProvider {
        return TestingQueryProvider()
    }
}
