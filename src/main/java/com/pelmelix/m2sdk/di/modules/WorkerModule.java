/*
 * Holds, as a constant, the Koin module from RepositoriesModuleKt.getRepositoriesModule().
 */
package com.pelmelix.m2sdk.di.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class WorkerModule {
    public static final Module module = RepositoriesModuleKt.getRepositoriesModule();
}
