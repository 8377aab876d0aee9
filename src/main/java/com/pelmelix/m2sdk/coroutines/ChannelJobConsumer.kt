package com.pelmelix.m2sdk.coroutines

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consume

suspend fun consumeJobs(channel: Channel<Job>) {
    // Consume jobs from the channel; it is cancelled when done or on failure
    channel.consume {
        // Jobs are awaited one at a time in arrival order; this returns only after the channel is
        // closed.
        for (job in this) {
            // Wait for the job to complete
            job.join()
        }
    }
}
