/*
 * Routes OkHttp's HTTP logging, at BODY level with headers and bodies, into BravoviaLog verbose
 * output through one shared interceptor.
 */
package io.bravovia.api

import io.bravovia.BravoviaLog
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

internal object ApiLogging {

    private val loggingInterceptor =
        HttpLoggingInterceptor { message -> log(message) }.setLevel(HttpLoggingInterceptor.Level.BODY)

    private fun log(message: String) {
        BravoviaLog.v(message)
    }

    fun getLoggingInterceptor(): Interceptor {
        return loggingInterceptor
    }
}
