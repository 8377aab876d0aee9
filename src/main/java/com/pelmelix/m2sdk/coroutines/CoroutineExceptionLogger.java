/*
 * Coroutine exception handler that prints the full stack trace of each exception it receives to
 * standard error, without rethrowing it.
 */
package com.pelmelix.m2sdk.coroutines;

import kotlin.ExceptionsKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * Constructor for the handler
     * @param key CoroutineExceptionHandler.Key
     */
    public CoroutineExceptionLogger(CoroutineExceptionHandler.Key key) {
        // A coroutine context finds this element by the key passed here, so it acts as the handler
        // only when given CoroutineExceptionHandler.Key.
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        System.err.println(ExceptionsKt.stackTraceToString(exception));
    }
}
