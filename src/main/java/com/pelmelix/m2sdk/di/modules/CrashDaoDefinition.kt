/*
 * Resolves SDKDatabase from the Koin scope and returns the crashDao() it exposes; the declared
 * return type is only Any.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.database.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CrashDaoDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any = scope.get<SDKDatabase>().crashDao()
}
