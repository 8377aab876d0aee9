/*
 * Holds, as a constant, the Koin module returned by MonitorKoinModuleKt.getMonitorKoinModule().
 */
package com.pelmelix.m2sdk.di.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class ConfigurationModule {
    public static final Module module = MonitorKoinModuleKt.getMonitorKoinModule();
}
