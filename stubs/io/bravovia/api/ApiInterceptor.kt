/*
 * Stand-in for the partner framework's API interceptor (its build can't be had): every call asks for JSON, and goes
 * to the address of the `apiUrl` setting when it is set (ApiClient names a placeholder server).
 */
package io.bravovia.api

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

object ApiInterceptor : Interceptor {
    @Volatile
    var apiUrl: HttpUrl? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = apiUrl?.let { request.url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() } ?: request.url
        return chain.proceed(request.newBuilder().url(url).header("Accept", "application/json").build())
    }
}
