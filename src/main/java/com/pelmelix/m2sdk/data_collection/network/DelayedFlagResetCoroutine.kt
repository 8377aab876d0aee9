package com.pelmelix.m2sdk.data_collection.network

import com.pelmelix.m2sdk.utils.NetworkUtils
import kotlinx.coroutines.delay

class DelayedFlagResetCoroutine(private val orchestrator: CellStateHolder) {
    /**
     * Runs once with no loop; if the caller is cancelled during the delay, cellChanged is left
     * untouched.
     */
    suspend fun run() {
        // Wait ten seconds
        delay(10000)
        // Clear the flag if the cell state is not stable
        if (!NetworkUtils.isCellStable(orchestrator.cellState)) {
            orchestrator.cellChanged = false
        }
    }

}
