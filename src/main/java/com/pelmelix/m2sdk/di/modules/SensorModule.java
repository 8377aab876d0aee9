/*
 * Holds two Koin modules, one from DatabaseKoinModuleKt and one from PreferencesKoinModuleKt, each
 * fetched once at class load.
 */
package com.pelmelix.m2sdk.di.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class SensorModule {
    public static final Module firstModule = DatabaseKoinModuleKt.getDatabaseKoinModule();
    public static final Module secondModule = PreferencesKoinModuleKt.getPreferencesKoinModule();
}
