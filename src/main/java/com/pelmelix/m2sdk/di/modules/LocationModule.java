/*
 * Builds a Koin module from DataTransmissionModule.INSTANCE, passing false as the first flag.
 */
package com.pelmelix.m2sdk.di.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class LocationModule {
    public static final Module module = ModuleDSLKt.module(false, DataTransmissionModule.INSTANCE);
}
