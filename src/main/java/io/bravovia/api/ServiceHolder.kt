/*
 * Lazily creates the ErrorReportApi service once and returns that same instance.
 */
package io.bravovia.api

internal object ServiceHolder {

    private val service = lazy { ApiClient.create(ErrorReportApi::class) }

    fun getService(): ErrorReportApi = service.value
}
