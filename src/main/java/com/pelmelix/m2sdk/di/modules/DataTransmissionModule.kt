package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.setup.SetupManager
import com.pelmelix.m2sdk.data_transmission.DataTransmissionManager
import org.koin.core.module.Module

/**
 * The Koin module that provides the classes associated with
 * data transmission,
 * which includes:
 *
 * [DataTransmissionManager]
 * [SetupManager]
 */
object DataTransmissionModule: (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            // Managers are shared singles.
            single(definition = DataTransmissionDefinition)
            single(definition = SetupDefinition)
            // The testing providers are factories, so each get returns a fresh instance and no
            // state is kept between requests.
            factory(definition = TestingQueryFactoryDefinition)
            factory(definition = TestingHelperFactoryDefinition)
        }
    }
}
