package com.pelmelix.m2sdk.coroutines

import com.pelmelix.m2sdk.data_collection.network.DelayedFlagResetCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.sync.Mutex

/**
 * The handler for exceptions thrown by the coroutines in the scopes.
 */
private val errorHandler = CoroutineErrorHandler(CoroutineExceptionHandler.Key)

private val errorLogger = CoroutineExceptionLogger(CoroutineExceptionHandler.Key)

/**
 * Ensures multiple coroutines launched on this scope run sequentially in the order they are
 * launched.
 */
val singleThreadScope = CoroutineScope(newSingleThreadContext("singleThreadContextLocation") + SupervisorJob() + errorHandler)

/**
 * Coroutine scope for data collection.
 */
val collectionScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("scopeCollection") + errorHandler)

/**
 * Coroutine scope for MNSI work.
 */
val mnsiScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("scopeMNSI") + errorHandler)

/**
 * Coroutine scope for NDT work.
 */
val ndtScope = CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineName("scopeNDT") + errorHandler)

/**
 * Coroutine scope for the coroutine that runs the transmission of data
 */
val transmissionScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("scopeTransmission") + errorHandler)


/**
 * Coroutine scope for the coroutine that starts other coroutines and waits for them to finish.
 */
val asyncTaskScope = CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineName("scopeAsyncTask") + errorHandler)

/**
 * Coroutine scope that uses its own exception handler.
 */
val errorScope = CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineName("scopeError") + errorLogger)

/**
 * Coroutine scope for no-signal work.
 */
val noSignalScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("scopeNoSignal") + errorHandler)

// Each channel's consumer joins the queued jobs one at a time, so they run in the order they were sent
private val mnsiChannel = Channel<Job>(Channel.UNLIMITED).also { channel ->
    mnsiScope.launch {
        for (job in channel) {
            // Joining a lazy job starts it and suspends until it completes, so the next queued job
            // only starts after this one ends. Join does not rethrow the job's failure, so one
            // failed task does not stop the loop.
            job.join()
        }
    }
}

/**
 * The single thread alone does not keep order: coroutines on one thread still interleave at
 * suspension points. This queue makes each block finish before the next begins.
 */
private val singleThreadChannel = Channel<Job>(Channel.UNLIMITED).also { channel ->
    singleThreadScope.launch {
        for (job in channel) {
            job.join()
        }
    }
}

private val asyncTaskChannel = Channel<Job>(Channel.UNLIMITED).also { channel ->
    asyncTaskScope.launch {
        for (job in channel) {
            job.join()
        }
    }
}

private val ndtChannel = Channel<Job>(Channel.UNLIMITED).also { channel ->
    ndtScope.launch {
        for (job in channel) {
            job.join()
        }
    }
}

/**
 * Returns without waiting; the task runs later on transmissionScope.
 */
fun Mutex.runInTransmissionMutex(block: suspend CoroutineScope.() -> Unit) {
    transmissionScope.launch {
        runLockedTask(this@runInTransmissionMutex, block, name = "Transmission")
    }
}


fun launchOnMnsi(block: suspend CoroutineScope.() -> Unit) {
    // do actions in the correct order by launching a coroutine here
    val job = mnsiScope.launch(start = CoroutineStart.LAZY) {
        block()
    }

    // Send it off to the channel so it can be processed
    mnsiChannel.trySend(job)
}

/**
 * Launches the block lazily on the async task scope and queues it, so queued tasks run one after another.
 */
fun launchOnAsyncTask(block: suspend CoroutineScope.() -> Unit) {
    // do actions in the correct order by launching a coroutine here
    val job = asyncTaskScope.launch(start = CoroutineStart.LAZY) {
        block()
    }

    // Send it off to the channel so it can be processed
    asyncTaskChannel.trySend(job)
}

fun Mutex.runInNoSignalMutex(block: DelayedFlagResetCoroutine) {
    noSignalScope.launch {

        runLockedTask(
            mutex = this@runInNoSignalMutex,
            block = { block.run() },
            name = "NoSignalMutex"
        )
    }
}

/**
 * Launch a coroutine on the single thread scope
 *
 * Ensures coroutines launched on this scope run sequentially and in the order they are launched.
 */
fun launchOnSingleThread(block: suspend CoroutineScope.() -> Unit): Job {
    // do actions in the correct order by launching a coroutine here
    val job = singleThreadScope.launch(start = CoroutineStart.LAZY) {
        block()
    }

    // Send it off to the channel so it can be processed
    singleThreadChannel.trySend(job)

    // The job is returned so callers can await or cancel it. Cancelling it before it starts makes
    // the consumer's join return at once.
    return job
}
