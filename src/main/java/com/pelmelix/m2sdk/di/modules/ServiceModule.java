/*
 * Holds two Koin modules, one from NetworkModuleDefinitionsKt and one from SdkFactoriesModuleKt,
 * each fetched once when the class loads.
 */
package com.pelmelix.m2sdk.di.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class ServiceModule {
    public static final Module firstModule = NetworkModuleDefinitionsKt.getNetworkModuleDefinitions();
    public static final Module secondModule = SdkFactoriesModuleKt.getSdkFactoriesModule();
}
