/*
 * Builds the orchestrator's telephony managers and phone state listeners from its factory, starts
 * listening, and launches the periodic cell info job if none is running.
 */
package com.pelmelix.m2sdk.data_collection.network

import com.pelmelix.m2sdk.coroutines.collectionScope
import com.pelmelix.m2sdk.logger.M2SDKLogger
import kotlinx.coroutines.launch

class InitializeCoroutine(private val orchestrator: NetworkCollectionOrchestrator) {
    suspend fun run() {
        M2SDKLogger.logThreadScope(
            "M2SDK_STARTUP",
            "NetworkCollectionOrchestrator \n\tinitialize()"
        )
        M2SDKLogger.logThread(
            "M2SDK_STARTUP",
            "NetworkCollectionOrchestrator \n\tsetupTelephonyManagers()"
        )

        orchestrator.telephonyManagers = orchestrator.factory.createTelephonyManagers()

        M2SDKLogger.logThread(
            "M2SDK_STARTUP",
            "NetworkCollectionOrchestrator \n\tsetupPhoneStateListeners()"
        )
        orchestrator.phoneStateListeners = orchestrator.factory.createPhoneStateListeners()

        // Listening starts only after both telephonyManagers and phoneStateListeners have been
        // assigned above.
        orchestrator.startListening()
        // The stored job keeps a repeated initialization from starting a second polling loop.
        if (orchestrator.repeatingJob == null) {
            val context = orchestrator.context
            M2SDKLogger.logThread(
                "M2SDK_STARTUP",
                "NetworkCollectionOrchestrator \n\tstartRepeatingJob()"
            )

            // The job is launched in collectionScope, not as a child of this coroutine, so it
            // keeps polling every 5000 ms after run returns.
            orchestrator.repeatingJob = collectionScope.launch {
                val coroutine = RepeatingCellInfoCoroutine(orchestrator, 5000, context)
                coroutine.run()
            }
        }
    }
}
