/*
 * Stand-in for the measurement SDK's missing coroutine error handler (outside code): an uncaught error of an SDK
 * scope is kept by the CrashCollector and sent as an analytics error.
 */
package com.pelmelix.m2sdk.coroutines

import com.pelmelix.m2sdk.logger.CrashCollector
import com.pelmelix.m2sdk.utils.FirebaseAnalyticsEvents
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import org.koin.core.context.GlobalContext

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        GlobalContext.getOrNull()?.getOrNull<CrashCollector>()?.crashes?.add(exception)
        FirebaseAnalyticsEvents.getInstance()?.pushError(exception)
    }
}
