package com.pelmelix.m2sdk.coroutines

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runSafely(
    block: suspend CoroutineScope.() -> Unit
) {
    // CancellationException is an Exception, so cancellation inside the block is swallowed too.
    try {
        block.invoke(this)
    } catch (e: Exception) {
        // Exceptions thrown by the block are ignored
    }
}
