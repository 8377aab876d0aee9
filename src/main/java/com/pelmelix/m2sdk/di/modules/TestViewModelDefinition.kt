/*
 * Returns a new KoinViewModel without dependencies; the scope and parameters go unused, and
 * TestingKoinModule registers it as a factory.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.viewmodel.KoinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TestViewModelDefinition : Function2<Scope, ParametersHolder, KoinViewModel> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): KoinViewModel =
		KoinViewModel()
}
