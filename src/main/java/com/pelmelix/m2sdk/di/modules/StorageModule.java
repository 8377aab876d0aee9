/*
 * Holds, as a constant, the Koin module from SpeedTestKoinModuleKt.getSpeedTestKoinModule().
 */
package com.pelmelix.m2sdk.di.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class StorageModule {
    public static final Module module = SpeedTestKoinModuleKt.getSpeedTestKoinModule();
}
