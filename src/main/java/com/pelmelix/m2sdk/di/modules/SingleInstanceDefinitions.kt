/*
 * Wraps a Koin bean definition in a SingleInstanceFactory, so it is created once and cached, and
 * indexes it under its primary type.
 */
package com.pelmelix.m2sdk.di.modules

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

internal object SingleInstanceDefinitions {
    @OptIn(KoinInternalApi::class)
    fun <T> registerSingle(beanDefinition: BeanDefinition<T>, module: Module):
            SingleInstanceFactory<T> {
        // The definition is stored in the new factory.
        val factory = SingleInstanceFactory(beanDefinition)
        // Indexing makes lookups by the definition's primary type reach this factory.
        module.indexPrimaryType(factory)
        return factory
    }
}
