/*
 * Holds, as a constant, the Koin module from TestingKoinModuleKt.getTestingKoinModule().
 */
package com.pelmelix.m2sdk.di.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class TelephonyModule {
    public static final Module module = TestingKoinModuleKt.getTestingKoinModule();
}
