/*
 * Builds a DataQualityValidator around a CellInfoCollector taken from the Koin scope;
 * TestingKoinModule registers it as a factory, so every request yields a new validator.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.testing.business.DataQualityValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataQualityValidatorDefinition :
	Function2<Scope, ParametersHolder, DataQualityValidator> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DataQualityValidator =
		DataQualityValidator(
			cellInfoCollector = scope.get<CellInfoCollector>()
		)
}
