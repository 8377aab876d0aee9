/*
 * Runs InitializeCoroutine on Dispatchers.Main and suspends the caller until it returns; the
 * polling job it launches keeps running afterwards.
 */
package com.pelmelix.m2sdk.data_collection.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitializeLauncherCoroutine(private val orchestrator: NetworkCollectionOrchestrator) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            val coroutine = InitializeCoroutine(orchestrator)
            coroutine.run()
        }
    }
}
