/*
 * Stand-in for the measurement SDK's missing logger (outside code; called members only): writes to logcat under
 * the SDK's tags.
 */
package com.pelmelix.m2sdk.logger

import android.util.Log

class M2SDKLogger(val tag: String) {
    fun d(tag: String, msg: String) = Log.d(tag, msg)

    fun v(tag: String, msg: String) = Log.v(tag, msg)

    fun i(tag: String, msg: String) = Log.i(tag, msg)

    companion object {
        fun getLogger(tag: String = "M2SDK"): M2SDKLogger = M2SDKLogger(tag)

        fun logThread(tag: String, msg: String) = Log.d(tag, "[${Thread.currentThread().name}] $msg")

        fun logThreadScope(tag: String, msg: String) = logThread(tag, msg)

        fun d(tag: String, msg: String) = Log.d(tag, msg)

        fun i(tag: String, msg: String) = Log.i(tag, msg)
    }
}

/** Keeps the SDK's uncaught coroutine errors for its crash report. */
class CrashCollector {
    val crashes = mutableListOf<Throwable>()
}
