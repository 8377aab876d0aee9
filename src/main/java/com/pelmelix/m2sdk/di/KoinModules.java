/*
 * Gathers the Koin modules exposed by the holder classes under di.modules into one list, built
 * once when this class is first loaded. Reading each holder's field runs that holder's static
 * initializer, so every module is created at that moment. The list has thirteen entries in a fixed
 * order, with ServiceModule and SensorModule each contributing two.
 */
package com.pelmelix.m2sdk.di;

import com.pelmelix.m2sdk.di.modules.ConfigurationModule;
import com.pelmelix.m2sdk.di.modules.DataCollectionModule;
import com.pelmelix.m2sdk.di.modules.LocationModule;
import com.pelmelix.m2sdk.di.modules.NetworkModule;
import com.pelmelix.m2sdk.di.modules.ReceiverModule;
import com.pelmelix.m2sdk.di.modules.SchedulerModule;
import com.pelmelix.m2sdk.di.modules.SensorModule;
import com.pelmelix.m2sdk.di.modules.ServiceModule;
import com.pelmelix.m2sdk.di.modules.StorageModule;
import com.pelmelix.m2sdk.di.modules.TelephonyModule;
import com.pelmelix.m2sdk.di.modules.WorkerModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

public abstract class KoinModules {
    public static final List<Module> modules;

    static {
        Module[] moduleArr = new Module[]{
                NetworkModule.module,
                ServiceModule.firstModule,
                ServiceModule.secondModule,
                WorkerModule.module,
                SensorModule.firstModule,
                SensorModule.secondModule,
                TelephonyModule.module,
                LocationModule.module,
                ReceiverModule.module,
                SchedulerModule.module,
                StorageModule.module,
                ConfigurationModule.module,
                DataCollectionModule.module
        };
        modules = CollectionsKt.listOf(moduleArr);
    }
}
