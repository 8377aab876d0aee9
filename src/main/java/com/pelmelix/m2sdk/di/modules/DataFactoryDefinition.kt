/*
 * Supplies a new CollectorFactory from its no-argument constructor, using neither the scope nor
 * the parameters holder, so it has nothing to resolve.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.factory.CollectorFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataFactoryDefinition : Function2<Scope, ParametersHolder, CollectorFactory> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : CollectorFactory {
        return CollectorFactory()
    }
}
