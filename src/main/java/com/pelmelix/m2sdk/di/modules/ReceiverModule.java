/*
 * Holds, as a constant, the Koin module from DataCollectionModule2Kt.getDataCollectionModule2().
 */
package com.pelmelix.m2sdk.di.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class ReceiverModule {
    public static final Module module = DataCollectionModule2Kt.getDataCollectionModule2();
}
