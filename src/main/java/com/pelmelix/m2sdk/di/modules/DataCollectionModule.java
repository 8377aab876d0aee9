/*
 * Holds, as a constant, the Koin module from CrashModuleKt.getCrashModule().
 */
package com.pelmelix.m2sdk.di.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class DataCollectionModule {
    public static final Module module = CrashModuleKt.getCrashModule();
}
