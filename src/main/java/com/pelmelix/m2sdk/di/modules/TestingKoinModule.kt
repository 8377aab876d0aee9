/*
 * Registers the test view model and DataQualityValidator as factories, so Koin runs their
 * definitions again and returns a new instance on each request.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.business.DataQualityValidator
import com.pelmelix.m2sdk.testing.viewmodel.KoinViewModel
import org.koin.dsl.module

/**
 * Koin definitions for testing.
 */
val TestingKoinModule = module {
	factory<KoinViewModel>(definition = TestViewModelDefinition)
	factory<DataQualityValidator>(definition = DataQualityValidatorDefinition)
}
