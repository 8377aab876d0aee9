/*
 * Runs any pending data wipes, creating the shared ConfigurationProvider whenever it is null. A
 * server wipe runs first if configuration asks for one. A local wipe runs only when the stored
 * local-wipe flag is true and no server wipe is pending.
 */
package com.pelmelix.m2sdk.data_collection

import android.content.Context
import com.pelmelix.m2sdk.configuration.ConfigurationProvider
import com.pelmelix.m2sdk.core.LocalDataKey
import com.pelmelix.m2sdk.core.SettingsStore
import com.pelmelix.m2sdk.logger.M2SDKLogger

internal class DataWipeJob(
    private val orchestrator: DataWipeOrchestrator,
    private val context: Context
) {

    suspend fun run() {
        if (ConfigurationProvider.instance == null) {
            ConfigurationProvider.instance = ConfigurationProvider()
        }
        val configuration =ConfigurationProvider.instance!!
        if (configuration.needsServerWipe()) {
            orchestrator.wipeServer(context)
        }

        if (ConfigurationProvider.instance == null) {
            ConfigurationProvider.instance = ConfigurationProvider()
        }
        val currentConfiguration = ConfigurationProvider.instance!!
        M2SDKLogger.logThread("M2SDK_STARTUP","M2InternalConfiguration \n\tgetSDKLocalDataNeedsWipe()")
        val settingsStore: SettingsStore = currentConfiguration.settingsStore
        val key = LocalDataKey.SDK_LOCAL_DATA_NEEDS_WIPE.key
        // A missing key counts as false, and a stored null also ends up false. A non-Boolean
        // stored value makes the cast throw.
        val sdkLocalDataNeedsWipe = (if (settingsStore.preferences.all.containsKey(key)) settingsStore.preferences.all[key] else false) as Boolean?

        if (sdkLocalDataNeedsWipe ?: false) {
            if (ConfigurationProvider.instance == null) {
                ConfigurationProvider.instance = ConfigurationProvider()
            }
            // Checked again after the server step, so the local wipe is skipped while a server
            // wipe is still needed.
            if (!ConfigurationProvider.instance!!.needsServerWipe()) {
                orchestrator.wipeLocal(context)
            }
        }
    }
}
