/*
 * Stand-ins for the measurement SDK's missing setup classes (outside code; called members only). The receivers are
 * registered at run time by M2SDK.initialize: the zombie receiver starts the SDK again, the ops receiver runs the
 * data wipe ("wipe" extra: local and server wipe are flagged, then DataWipeJob runs).
 */
package com.pelmelix.m2sdk.core.setup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelmelix.m2sdk.configuration.ConfigManager
import com.pelmelix.m2sdk.core.LocalDataKey
import com.pelmelix.m2sdk.core.SettingsStore
import com.pelmelix.m2sdk.coroutines.transmissionScope
import com.pelmelix.m2sdk.data_collection.DataWipeJob
import com.pelmelix.m2sdk.data_collection.DataWipeOrchestrator
import com.pelmelix.m2sdk.external.M2SDK
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

class SetupManager

class ZombieInitializationSDKReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = M2SDK.initialize(context.applicationContext)
}

class M2SDKOpsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!intent.getBooleanExtra(EXTRA_WIPE, false)) return
        GlobalContext.get().get<SettingsStore>().saveValue(LocalDataKey.SDK_LOCAL_DATA_NEEDS_WIPE, true)
        ConfigManager.getInstance().setRtbfPending(true)
        val result = goAsync()
        transmissionScope.launch {
            try {
                DataWipeJob(DataWipeOrchestrator(), context.applicationContext).run()
                // the local data goes once the server wipe is no longer pending
                DataWipeJob(DataWipeOrchestrator(), context.applicationContext).run()
            } finally {
                result.finish()
            }
        }
    }

    companion object {
        const val EXTRA_WIPE = "wipe"
    }
}
