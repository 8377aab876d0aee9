/*
 * OkHttp interceptor that gzips outgoing request bodies larger than 860 bytes and adds a
 * Content-Encoding header, while requests with no body, a small body or an existing encoding pass
 * through unchanged.
 */
package com.pelmelix.m2sdk.network

import com.pelmelix.m2sdk.logger.M2SDKLogger
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

class GzipRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val originalRequest = chain.request()

        // Only compress bodies above the threshold that are not already encoded
        val requestBody = originalRequest.body
        // A body of unknown length reports -1 from contentLength(), so it falls under the
        // threshold and is sent uncompressed, and an existing Content-Encoding header means the
        // body is already encoded.
        if (requestBody == null || originalRequest.header("Content-Encoding") != null
            || requestBody.contentLength() <= GZIP_THRESHOLD
        ) {
            return chain.proceed(originalRequest)
        }

        val buffer = Buffer()
        requestBody.writeTo(buffer)
        val rawBytes = buffer.readByteArray()

        // Closing the GZIPOutputStream before toByteArray() writes the gzip trailer, so reading
        // bos inside the inner use block would give a truncated stream.
        val compressed = ByteArrayOutputStream().use { bos ->
            GZIPOutputStream(bos).use { it.write(rawBytes) }
            bos.toByteArray()
        }

        val compressedBody = compressed.toRequestBody(
            requestBody.contentType(),
            0,
            compressed.size
        )

        val newRequest = originalRequest.newBuilder()
            .header("Content-Encoding", "gzip")
            .method(originalRequest.method, compressedBody)
            .build()

        M2SDKLogger.getLogger("TRANSMISSION").d(
            TAG,
            "NetworkFactory File  ${requestBody.contentLength()} to ${compressedBody.contentLength()}"
        )

        return chain.proceed(newRequest)
    }

    companion object {
        private const val TAG = "MNSIRepository"
        private const val GZIP_THRESHOLD = 860
    }
}
