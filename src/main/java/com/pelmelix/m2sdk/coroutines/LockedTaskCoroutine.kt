/*
 * Runs a block while holding a mutex so tasks sharing it run one at a time, logs each finished
 * run, and passes any Exception to an optional callback instead of rethrowing it.
 */
package com.pelmelix.m2sdk.coroutines

import com.pelmelix.m2sdk.logger.M2SDKLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun CoroutineScope.runLockedTask(
    mutex: Mutex,
    block: suspend CoroutineScope.() -> Unit,
    debugDelayTime: Long? = null,
    name: String,
    onError: ((Throwable?) -> Unit)? = null
) {
    mutex.withLock {
        try {
            block()
            // The delay runs inside the lock, so it holds back the next waiter by that many
            // milliseconds; null skips it.
            debugDelayTime?.let {
                delay(it)
            }
            // Reached only when the block and the delay finish without throwing.
            M2SDKLogger.getLogger().v(
                "$name mutex coroutine running",
                "executeTask on ${Thread.currentThread().name}"
            )
        } catch (e: Exception) {
            M2SDKLogger.getLogger().d(
                "MNSI_BUILDER", " ${e.stackTraceToString()}"
            )
            onError?.invoke(e.fillInStackTrace())
        }
    }
}
