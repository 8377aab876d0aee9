/*
 * Builds a Koin module from ReceiversModuleInit.INSTANCE, passing false as the first flag.
 */
package com.pelmelix.m2sdk.di.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class SchedulerModule {
    public static final Module module = ModuleDSLKt.module(false, ReceiversModuleInit.INSTANCE);
}
